/*
 * Adapts SocialMedia entries to LogoLinkAdapter by returning each entry's name, the logo URL that
 * getLogo builds from a file name, and the link unchanged.
 */
package com.adapters;

import android.content.Context;

import com.cyravan.SocialMedia;

import java.util.List;

/**
 * Social media rows: logo and name; a tap opens the link.
 */
public class SocialMediaAdapter extends LogoLinkAdapter<SocialMedia> {

    public SocialMediaAdapter(Context context, List<SocialMedia> list) {
        super(context, list);
    }

    @Override
    String name(SocialMedia modal) {
        return modal.getName();
    }

    @Override
    String logo(SocialMedia modal) {
        return modal.getLogo();
    }

    @Override
    String link(SocialMedia modal) {
        return modal.getLink();
    }
}
