package com.adapters;

import android.content.Context;

import com.cyravan.TDSModal;

import java.util.List;

/**
 * Data sheet rows: series logo and name; a tap opens the sheet's URL.
 */
public class TDSAdapter extends LogoLinkAdapter<TDSModal> {

    public TDSAdapter(Context context, List<TDSModal> list) {
        super(context, list);
    }

    @Override
    String name(TDSModal modal) {
        return modal.getName();
    }

    @Override
    String logo(TDSModal modal) {
        return modal.getLogo();
    }

    @Override
    String link(TDSModal modal) {
        return modal.getTds();
    }
}
