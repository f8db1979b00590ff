// Stand-in for PictureSelector 2 (com.luck.picture.lib): no picker of its own; it opens the
// system picker or camera for the request code and turns the result into LocalMedia files in
// its cache folder. Files are shared with other apps through the support FileProvider of
// authority <package>.fileprovider (see res/xml/file_paths_stubsa.xml).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** The last pick started; the system picker returns only Uris, so its options are read from here. */
    static PictureSelectionModel lastPick;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, mimeType, true);
    }

    /** The pictures of the last pick's result Intent, as local files. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        return lastPick != null ? lastPick.readResult(data) : new ArrayList<LocalMedia>();
    }

    /** Shows the picture at position in the system's image viewer. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uriFor(activity, new File(medias.get(position).getPath())), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    static Uri uriFor(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
