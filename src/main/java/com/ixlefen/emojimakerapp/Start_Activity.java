/*
 * Fills a three-column grid with the blank-face asset paths and routes the taps. The activity
 * registers itself as the adapter's click callback, so a tapped face comes back through
 * emojiClicked, which starts Main_Editing_Activity with that path. The my_creation button starts
 * MyCration_Activity directly.
 */
package com.ixlefen.emojimakerapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Launcher screen. Lists the blank faces; tapping one opens the editor on it, and the button opens
 * the saved creations.
 */
public class Start_Activity extends AppCompatActivity implements Main_Editing_Catogries_Adopter.OnEmojiClick {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window settings must come before setContentView, because requestWindowFeature
        // throws once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);

        RecyclerView faces = findViewById(R.id.faces);
        faces.setLayoutManager(new GridLayoutManager(this, 3));
        Main_Editing_Catogries_Adopter adopter = new Main_Editing_Catogries_Adopter(this,
                Main_Editing_Activity.addAssetsImages(this, "blank"));
        // Taps on the faces reach emojiClicked only through this registration.
        adopter.setemojiClicked(this);
        faces.setAdapter(adopter);

        findViewById(R.id.my_creation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Start_Activity.this, MyCration_Activity.class));
            }
        });
    }

    /**
     * item is the tapped face's asset path, which the editor decodes as its base image.
     */
    @Override
    public void emojiClicked(String item) {
        startActivity(new Intent(this, Main_Editing_Activity.class).putExtra("image", item));
    }
}
