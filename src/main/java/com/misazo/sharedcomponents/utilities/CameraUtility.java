/*
 * Lets the user take or pick a photo from camera apps or the gallery in one chooser, can crop it,
 * and turns the activity result into a Bitmap. startCameraIntent builds the chooser, giving each
 * camera app an intent with a fresh output file in a Pictures subfolder and keeping that file's
 * Uri in the static photoUri. getPhotoFromActivityResult then reads either the Uri returned with
 * the result or the stored camera Uri, and clears it; crop results are read from the Uri the
 * cropper returns. Because photoUri is static, it is shared by every instance.
 */
package com.misazo.sharedcomponents.utilities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import com.misazo.sharedcomponents.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CameraUtility
{
    /**
     * Request code that getPhotoFromActivityResult matches to tell a chooser result from a crop
     * result.
     */
    public static final int TAKE_PHOTO = 158;
    private static Uri photoUri;

    private void compressBitmap(Bitmap bm)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);

        try
        {
            baos.flush();
            baos.close();
        }
        catch ( IOException e )
        {
            e.printStackTrace();
        }
    }

    private File createImageFile()
    {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CameraUploads");
        File image = null;

        // Returns null when the folder neither exists nor can be created; createImageUri then
        // returns null as well.
        if ( file.exists() || file.mkdirs() )
        {
            String imageFileName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            image = new File(file.getPath() + File.separator + imageFileName + ".jpg");
        }

        return image;
    }

    private Uri createImageUri()
    {
        Uri uri = null;
        File file = createImageFile();
        if ( file != null )
        {
            uri = Uri.fromFile(file);
        }

        return uri;
    }

    private Intent createPhotoChooserIntent(Context context)
    {
        List<Intent> arrayList = new ArrayList<>();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);        PackageManager pm = context.getPackageManager();        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(cameraIntent, 0);

        // Builds one explicit intent per installed camera activity, pinned to its package and
        // component so it can be offered beside the gallery picker. Each pass stores its Uri in
        // photoUri, so after the loop photoUri holds the Uri made last.
        for (ResolveInfo resolveInfo : resolveInfoList)
        {
            String packageName = resolveInfo.activityInfo.packageName;            Intent intent = new Intent(cameraIntent);
            intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            intent.setPackage(packageName);
            photoUri = createImageUri();            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            arrayList.add(intent);
        }

        // The gallery pick is the chooser's main intent, and the camera intents are added as extra
        // initial choices.
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_PICK);

        Intent chooser = Intent.createChooser(i, context.getString(R.string.select_source));
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayList.toArray(new Parcelable[arrayList.size()]));
        return chooser;
    }

    public Bitmap getBitmapFromFile(File file)
    {
        return BitmapFactory.decodeFile(file.getPath());
    }

    public Bitmap getPhotoFromActivityResult(Context context, int requestCode, int resultCode, Intent data)
    {
        Bitmap bitmap = null;

        if ( resultCode == Activity.RESULT_OK && requestCode == TAKE_PHOTO )
        {
            try
            {
                // When the result carries a Uri, such as a gallery pick, it replaces the stored
                // camera Uri; otherwise the camera output Uri is read.
                this.setGalleryUri(data);
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), photoUri);
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
            finally
            {
                // Cleared whether or not decoding worked, so a later result cannot reuse an old
                // Uri.
                photoUri = null;
            }
        }
        else if ( requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE )
        {
            // A crop result is read whatever its result code, but the Bitmap is only loaded when
            // the code is RESULT_OK.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            if ( resultCode == Activity.RESULT_OK )
            {
                try
                {
                    bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), result.getUri());
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
            }
        }

        // Stays null for cancelled results, unknown request codes and failed loads.
        return bitmap;
    }

    public Bitmap getThumbnail(int size, @NonNull Bitmap original)
    {
        // Centre-crops and scales the image to a size-by-size square.
        return ThumbnailUtils.extractThumbnail(original, size, size);
    }

    /**
     * Writes a PNG into the same Pictures subfolder and, after a successful write, recycles bm, so
     * the caller must not use bm afterwards. Returns null when the folder is unavailable.
     */
    public File saveBitmapToCahce(Bitmap bm)
    {
        FileOutputStream out = null;
        File file = this.createImageFile();

        try
        {
            if ( file == null )
            {
                file = null;
            }
            else
            {
                out = new FileOutputStream(file);
                bm.compress(Bitmap.CompressFormat.PNG, 90, out);

                out.close();
                bm.recycle();
            }
        }
        catch ( FileNotFoundException e )
        {
            e.printStackTrace();
        }
        catch ( IOException e )
        {
            e.printStackTrace();
        }

        return file;
    }

    public void setGalleryUri(Intent data)
    {
        if ( data != null && data.getData() != null )
        {
            photoUri = data.getData();
        }
    }

    public void startCameraIntent(Activity activity)
    {
        activity.startActivityForResult(this.createPhotoChooserIntent(activity), TAKE_PHOTO);
    }

    public void startCropCameraIntent(Activity activity)
    {
        // Crops whatever photoUri holds at the time of the call, with guidelines shown and auto
        // zoom off. The result comes back under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(photoUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAutoZoomEnabled(false)
                .start(activity);
    }

}
