package com.share;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.Intent;
import android.os.Bundle;

import gamesdk.common.text.codec.strings.StringDecoder;
import gamesdk.core.module.ui.launcher.ShareModel;

/** Shares the url (or the path) of the ShareModel that ActivityLauncher hands over through the system chooser, then finishes. */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareModel model = getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, 2));
        if (model != null) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType(ClipDescription.MIMETYPE_TEXT_PLAIN);
            send.putExtra(Intent.EXTRA_TEXT, model.url != null ? model.url : model.path);
            startActivity(Intent.createChooser(send, model.title));
        }
        finish();
    }
}
