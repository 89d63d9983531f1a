/*
 * Shows a folder as a desktop icon whose picture is drawn on the fly. It is a rounded square in
 * the folder background colour, holding the cached icons of up to four apps in a 2 × 2 grid. The
 * title is FolderManager's resolution of the folder's title. The constructor registers the icon on
 * its FolderInfo, so each add or remove on the folder redraws it.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import com.android.launcher3.widget.FolderManager;
import com.privacy.security.launcher.R;

/** A folder on the desktop: its resolved title under a preview of its first four apps. */
public class FolderIcon extends BubbleTextView {
    final FolderInfo info;

    public FolderIcon(Context context, FolderInfo info) {
        super(context);
        this.info = info;
        info.folderIcon = this;
        setTag(info);
        onAdd(null);
    }

    /** Takes the item out of the folder and deletes it from the database. */
    public void removeItem(AppInfo item) {
        // The folder then calls onRemove, which redraws the preview.
        info.remove(item);
        LauncherModel.deleteItemFromDatabase(getContext(), item);
    }

    /** Redraws the preview and title; item may be null. */
    public void onAdd(AppInfo item) {
        setText(FolderManager.resolveFolderTitle(info.title));
        int size = profile.iconSizePx;
        Bitmap preview = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(preview);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.our_folder_icon_background));
        canvas.drawRoundRect(new RectF(0, 0, size, size), size / 5f, size / 5f, paint);
        IconCache cache = LauncherAppState.getInstance().getIconCache();
        // E.g. a 96 px icon gives 48 px quarters inset by 8 px, so the fourth app lands in (56,
        // 56)–(88, 88); apps past the fourth are not drawn.
        int half = size / 2, pad = size / 12;
        for (int i = 0; i < Math.min(4, info.contents.size()); i++) {
            AppInfo app = info.contents.get(i);
            int left = (i % 2) * half, top = (i / 2) * half;
            canvas.drawBitmap(cache.getIcon(app.getIntent(), app.user), null,
                    new Rect(left + pad, top + pad, left + half - pad, top + half - pad), paint);
        }
        setIcon(new BitmapDrawable(getResources(), preview));
    }

    void onRemove(AppInfo item) {
        onAdd(null);
    }
}
