/*
 * Decodes the image at the launch intent's path into the on-screen ImageView once, in onCreate,
 * and wires the share button to an ACTION_SEND chooser for that same File. The listener captures
 * the File, so it shares whatever bytes sit at the path when tapped.
 */
package com.dalralio.Happy_Birthday_Frames;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the PNG that DecorateActivity saved (path under "img") and shares it through
 * GenericFileProvider.
 */
public class SavedImage extends Activity {

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_saved_image);
        // A launch intent without the "img" extra makes the File constructor throw
        // NullPointerException, so callers must always set it.
        final File file = new File(getIntent().getStringExtra("img"));
        ((ImageView) findViewById(R.id.saved_image)).setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A file outside the provider's configured paths makes getUriForFile throw
                // IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(SavedImage.this, getPackageName() + ".provider", file);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/png");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share"));
            }
        });
    }
}
