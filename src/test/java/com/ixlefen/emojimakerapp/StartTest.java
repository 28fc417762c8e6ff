/*
 * Launches Start_Activity and checks that the grid holds the same blank-face paths the editor
 * lists. It also checks that tapping a cell starts the editor with that cell's path, and that
 * my_creation starts MyCration_Activity.
 */
package com.ixlefen.emojimakerapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher lists the blank faces and opens the editor or the saved creations.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void facesOpenTheEditorAndTheButtonOpensMyCreations() {
        Start_Activity start = Robolectric.setupActivity(Start_Activity.class);
        // This lets the layout pass run, so the grid has bound view holders to look up.
        EditorTest.idle();
        RecyclerView faces = start.findViewById(R.id.faces);
        Main_Editing_Catogries_Adopter adopter = (Main_Editing_Catogries_Adopter) faces.getAdapter();
        assertEquals(Main_Editing_Activity.addAssetsImages(start, "blank"), adopter.item);

        faces.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(adopter.item.get(1), SaveShareTest.started(start, Main_Editing_Activity.class).getStringExtra("image"));

        start.findViewById(R.id.my_creation).performClick();
        // started fails unless the next started intent targets MyCration_Activity.
        SaveShareTest.started(start, MyCration_Activity.class);
    }
}
