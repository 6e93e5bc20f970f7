/*
 * Shows every frame from FrameImageAdapter in a grid. Tapping one opens DecorateActivity with the
 * tapped position as the "id" extra, which indexes imageIds there, and closes this screen.
 */
package com.dalralio.Happy_Birthday_Frames;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dalralio.Happy_Birthday_Frames.adapter.FrameImageAdapter;

public class FrameActivity extends Activity {

    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_layout);
        GridView gridview = (GridView) findViewById(R.id.grid_view);
        gridview.setAdapter(new FrameImageAdapter(this));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                Intent intent = new Intent(getApplicationContext(),DecorateActivity.class);
                intent.putExtra("id", position);
                // CLEAR_TOP removes any activities above an existing DecorateActivity in the task.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });


    }

}
