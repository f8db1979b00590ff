// Stand-in for PictureSelector 2's PictureSelectionModel: the options of one pick and its start.
// Crop is a centred cut to the aspect ratio made while compressing (no crop screen); compress
// writes a JPEG copy next to the picked file.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Instead of opening the library's own gallery or camera screen, forResult launches the system
 * camera or the system ACTION_GET_CONTENT picker, and stores this model in
 * PictureSelector.lastPick so its options outlive the launch. Later, readResult copies what came
 * back into the cache folder. It then appends those files to the earlier selection and, if asked,
 * adds compressed copies.
 */
public class PictureSelectionModel {
    private Activity activity;
    private final Context appContext;
    private final int mimeType;
    private final boolean camera;
    private int maxSelectNum = 9;
    private boolean enableCrop;
    private boolean compress;
    private int aspectRatioX;
    private int aspectRatioY;
    private List<LocalMedia> selection = new ArrayList<>();
    private File cameraFile;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.mimeType = mimeType;
        this.camera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        return this;
    }

    /** Pictures already chosen; the result starts with them. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selection) {
        this.selection = new ArrayList<>(selection);
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            cameraFile = new File(PictureFileUtils.getCacheDir(appContext), "camera_" + System.currentTimeMillis() + ".jpg");
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, PictureSelector.uriFor(appContext, cameraFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (maxSelectNum > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        PictureSelector.lastPick = this;
        activity.startActivityForResult(intent, requestCode);
        // Not kept past the launch: lastPick outlives the screen.
        activity = null;
    }

    /** The chosen pictures followed by the returned ones (the taken photo, or copies of the picked Uris), at most maxSelectNum. */
    List<LocalMedia> readResult(Intent data) {
        List<File> files = new ArrayList<>();
        if (camera) {
            if (cameraFile.exists()) {
                files.add(cameraFile);
            }
        } else if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    addCopy(clip.getItemAt(i).getUri(), files);
                }
            } else if (data.getData() != null) {
                addCopy(data.getData(), files);
            }
        }
        List<LocalMedia> result = new ArrayList<>(selection);
        for (File file : files) {
            // The system picker sets no count limit, so extra pictures are dropped here after the
            // pick. The library's own gallery instead stops the user at maxSelectNum while
            // choosing.
            if (result.size() >= maxSelectNum) {
                break;
            }
            LocalMedia media = new LocalMedia(file.getPath(), 0, mimeType,
                    "image/" + file.getName().substring(file.getName().lastIndexOf('.') + 1));
            if (compress) {
                File compressed = compress(file);
                if (compressed != null) {
                    media.setCompressed(true);
                    media.setCompressPath(compressed.getPath());
                }
            }
            result.add(media);
        }
        return result;
    }

    /** Copies the Uri's content into the cache folder; the same Uri always gives the same file. */
    private void addCopy(Uri uri, List<File> files) {
        String extension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(appContext.getContentResolver().getType(uri));
        File file = new File(PictureFileUtils.getCacheDir(appContext),
                "pick_" + Integer.toHexString(uri.toString().hashCode()) + "." + (extension != null ? extension : "jpg"));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            files.add(file);
        } catch (IOException e) {
            Log.e("PictureSelector", "cannot read " + uri, e);
        }
    }

    /** A JPEG copy of the picture (cut to the aspect ratio if cropping), or null if it cannot be decoded. */
    private File compress(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            return null;
        }
        if (enableCrop && aspectRatioX > 0 && aspectRatioY > 0) {
            int width = bitmap.getWidth();
            int height = (int) ((long) width * aspectRatioY / aspectRatioX);
            if (height > bitmap.getHeight()) {
                height = bitmap.getHeight();
                width = (int) ((long) height * aspectRatioX / aspectRatioY);
            }
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                    (bitmap.getHeight() - height) / 2, width, height);
        }
        String name = file.getName();
        File out = new File(file.getParentFile(), "compress_" + name.substring(0, name.lastIndexOf('.')) + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out;
        } catch (IOException e) {
            Log.e("PictureSelector", "cannot write " + out, e);
            return null;
        }
    }
}
