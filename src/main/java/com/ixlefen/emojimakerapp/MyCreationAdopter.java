/*
 * Adapter over absolute file paths of saved images. Each cell shows its file, and a tap opens
 * Share_Activity with that path as the "image" extra, where the image is shown and can be shared
 * through the FileProvider.
 */
package com.ixlefen.emojimakerapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class MyCreationAdopter extends RecyclerView.Adapter<MyCreationAdopter.ViewHolder> {
    Context context;

    /**
     * This empty list is replaced by the constructor's argument.
     */
    ArrayList<String> file = new ArrayList<>();

    public MyCreationAdopter(Context context, ArrayList<String> file) {
        this.context = context;
        this.file = file;


    }

    @NonNull
    @Override
    public MyCreationAdopter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_ attributes on the root of savelist are not
        // applied.
        return new MyCreationAdopter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.savelist,null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyCreationAdopter.ViewHolder holder, int position) {
        // The path has no scheme, so ImageView reads it as a file path and decodes the full file
        // on every bind.
        holder.image.setImageURI(Uri.parse(file.get(position)));
    }

    @Override
    public int getItemCount() {
        return file.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {   ImageView image;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.item);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition picks the entry this holder shows now; the absolute path
                    // goes through unchanged, as Share_Activity turns it into a File.
                    context.startActivity(new Intent(context, Share_Activity.class).putExtra("image",file.get(getAdapterPosition())));
                }
            });
        }
    }

}
