/*
 * Adapter over a list of asset paths for the editor's picker grid. Each cell decodes its asset
 * when it is bound and shows it. A tap hands that cell's path to the OnEmojiClick listener set
 * with setemojiClicked.
 */
package com.ixlefen.emojimakerapp;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Main_Editing_Catogries_Adopter extends RecyclerView.Adapter<Main_Editing_Catogries_Adopter.ViewHolder> {
    Context context;
    ArrayList<String> item;

    public interface OnEmojiClick
    {
        void emojiClicked(String item);
    }

    OnEmojiClick onEmojiClick;

    public void setemojiClicked(OnEmojiClick onEmojiClick)
    {
        this.onEmojiClick= onEmojiClick;
    }

    /**
     * The given list is kept as it is; getItemCount, binding and taps all read this same list.
     */
    public Main_Editing_Catogries_Adopter(Context context, ArrayList<String> item) {
        this.context = context;
        this.item = item;
    }

    @Override
    public Main_Editing_Catogries_Adopter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(Main_Editing_Catogries_Adopter.ViewHolder holder, int position) {

        String selectedImage = item.get(position);


        // The asset is decoded again on every bind, on the main thread, with no cache; if decoding
        // fails, the null result leaves the cell empty.
        holder.item_image.setImageBitmap(getBitmapFromAsset(context,selectedImage));
    }

    @Override
    public int getItemCount() {
        return item.size();
    }

    /**
     * Same as the editor activity's helper: null on IOException, or when the stream cannot be
     * decoded.
     */
    public static Bitmap getBitmapFromAsset(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();

        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
        }


        return bitmap;
    }




    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView item_image;

        public ViewHolder(View itemView) {
            super(itemView);
            item_image = itemView.findViewById(R.id.item);

            // The whole cell is clickable, not only the image.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)

        {

            // The listener must be set with setemojiClicked before any cell is tapped, because
            // onEmojiClick is null until then; getAdapterPosition maps the holder back to its
            // current entry in item.
            onEmojiClick.emojiClicked(item.get(getAdapterPosition()));

        }
    }
}
