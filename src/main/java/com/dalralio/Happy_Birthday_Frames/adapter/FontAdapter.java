/*
 * Renders a list of font family names as white TextViews, each drawn in its own family, and sends
 * taps to the editor's static text sticker view. Rows map to positions in the given list, so its
 * order is the order on screen. A typeface is built per bind and captured by that row's listener.
 */
package com.dalralio.Happy_Birthday_Frames.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalralio.Happy_Birthday_Frames.DecorateActivity;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;

import java.util.ArrayList;

/**
 * Font strip of the text menu. Each row shows a font name in that font; a tap sets the font on the
 * text sticker currently selected on DecorateActivity.textStickerView.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {

    private ArrayList<String> fontNames;
    private Context context;

    /**
     * The list is kept, not copied, so changes to it need a notifyDataSetChanged call to show up
     * in the strip.
     */
    public FontAdapter(ArrayList<String> fontNames, Context context) {
        this.fontNames = fontNames;
        this.context = context;
    }

    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setPadding(24, 24, 24, 24);
        textView.setTextColor(Color.WHITE);
        return new FontHolder(textView);
    }

    public void onBindViewHolder(FontHolder holder, int position) {
        // Typeface.create falls back to the default family for an unknown name, so such an entry
        // still shows and applies, only in the default face.
        final Typeface typeface = Typeface.create(fontNames.get(position), Typeface.NORMAL);
        holder.textView.setText(fontNames.get(position));
        holder.textView.setTypeface(typeface);
        // A new listener is set on every bind because a recycled holder would otherwise keep the
        // listener, and so the typeface, of the row it showed before.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Sticker sticker = DecorateActivity.textStickerView.getCurrentSticker();
                // A null current sticker, or one of another kind, fails the instanceof test, so
                // the tap then does nothing.
                if (sticker instanceof TextSticker) {
                    ((TextSticker) sticker).a(typeface);
                    // Redraws the sticker view so the change shows at once.
                    DecorateActivity.textStickerView.invalidate();
                }
            }
        });
    }

    public int getItemCount() {
        return fontNames.size();
    }

    static class FontHolder extends RecyclerView.ViewHolder {
        TextView textView;

        FontHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
