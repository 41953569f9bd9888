/*
 * Runs a flow the host activity must wire up. imagePicker either requests storage permission or
 * opens the chooser. The host forwards onRequestPermissionsResult to permissions, which opens the
 * chooser once access is granted, and forwards onActivityResult to setImage, which decodes the
 * chosen picture.
 */
package com.lansato;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Picks a profile picture: asks for storage permission first if needed, opens the picture
 * chooser, then shows the chosen picture and returns it as Base64 JPEG.
 */
public class ImagePicker {
    private static final int PICK_IMAGE_REQUEST_CODE = 1;

    private final Activity activity;
    private final MarshMallowPermission permission;

    public ImagePicker(Activity activity) {
        this.activity = activity;
        this.permission = new MarshMallowPermission(activity);
    }

    /**
     * Uses the argument activity for the chooser, while the permission request and its later retry
     * go through the constructor's activity.
     */
    public void imagePicker(Activity activity) {
        if (!permission.checkPermissionForExternalStorage()) {
            permission.requestPermissionForExternalStorage();
        } else {
            openChooser(activity);
        }
    }

    /**
     * Ignores other request codes, an empty result array and a denial, so a refused permission
     * just ends the flow silently.
     */
    public void permissions(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MarshMallowPermission.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openChooser(activity);
        }
    }

    public String setImage(int requestCode, Intent data, CircleImageView view) {
        // Returns an empty string for a foreign request code, a cancelled pick or a missing URI,
        // so callers must treat the empty string as no image.
        if (requestCode != PICK_IMAGE_REQUEST_CODE || data == null || data.getData() == null) {
            return "";
        }
        Uri uri = data.getData();
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            view.setImageBitmap(bitmap);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG at quality 90; NO_WRAP keeps the Base64 output on one line with no newlines.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void openChooser(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST_CODE);
    }
}
