/*
 * Lets the user take or pick a photo, crop it square, apply a GPU filter chosen from a horizontal
 * strip, and save the result. onCreate launches the picker or the camera at once. onActivityResult
 * then routes the photo through a 1:1 UCrop step, and handleCropResult rotates it by EXIF, caps it
 * at 960 pixels and hands it to handleImage. handleImage fills both the filtered GPUImageView and
 * a plain ImageView that is shown while a touch is held. Tapping a strip item swaps the filter
 * through switchFilterTo, the seek bar tunes it, and saving writes the rendered image and opens
 * SaveActivity. State crosses screens through static fields such as ActivityCamera.GALLERY and
 * SaveActivity.isDialogOkClicked.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.mohitpant.cameraEffect.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import utils.FileUtils;
import utils.GPUImageFilterTools;
import utils.TransferBitmap;

/**
 * Implements OnPictureSavedListener so that saveToPictures reports back to onPictureSaved, and
 * OnTouchListener for the press-and-hold view of the unfiltered image.
 */
public class ActivityGallery extends Activity implements View.OnClickListener, GPUImageView.OnPictureSavedListener, View.OnTouchListener {

    /**
     * Request codes for the picker and the camera; crop results arrive under UCrop.REQUEST_CROP,
     * so onActivityResult tells the three apart by these values.
     */
    private final static int REQUEST_PICK_IMAGE = 1;
    private static final int IMAGE_CAPTURE = 13;
    /**
     * Set by onPictureSaved to the URI of the last saved picture, which is also passed to
     * SaveActivity as the "uri" extra.
     */
    public static Uri savefileName;
    public DiscreteSeekBar seekBar;
    /**
     * Set to the camera photo's path when the capture returns; empty until then.
     */
    public static String imagePath="";
    /**
     * Eighteen drawable ids, at indexes 0 to 17.
     */
    public static Integer[] hover = new Integer[]{
            R.drawable.one_h,
            R.drawable.two_h,
            R.drawable.three_h,
            R.drawable.four_h,
            R.drawable.five_h,
            R.drawable.six_h,
            R.drawable.seven_h,
            R.drawable.eight_h,
            R.drawable.nine_h,
            R.drawable.eleven_h,
            R.drawable.tweleve_h,
            R.drawable.thirteen_h,
            R.drawable.fourteen_h,
            R.drawable.fifteen_h,
            R.drawable.sixteen_h,
            R.drawable.seventeen_h,
            R.drawable.eighteen_h,
            R.drawable.nineteen_h
    };
    /**
     * Index of the last tapped strip item; switchFilterTo reads it to choose the starting strength
     * for positions 0 and 17.
     */
    public static int GalleryPos;
    public static Bitmap bitmap;
    public static Bitmap savepicbmp;
    LinearLayout backLayout;
    LinearLayout nextLayout;
    RelativeLayout imageCacheLayout;
    ImageView ab;
    ImageView originalImageView;
    AdView adView;
    RelativeLayout rl_nativeAdContainer;
    AdRequest request;
    Bitmap b;
    String fileName;
    Uri resultUri;
    /**
     * Null until handleImage runs; while it is null, onSaveInstanceState keeps the camera photo
     * path.
     */
    Bitmap selImage;
    Gallery gallery;
    GPUImageFilterTools.FilterList fl;
    LinearLayout linearLayout;
    /**
     * Absolute path of the temp file the camera writes to; it is restored from the saved state so
     * a recreated activity can still crop the capture.
     */
    private String mCurrentPhotoPath;
    /**
     * A fixed name, so every crop overwrites the same cache file.
     */
    private String SAMPLE_CROPPED_IMAGE_NAME = "cropped_image";
    private GPUImageView mGPUImageView;
    private GPUImageFilter mFilter;
    /**
     * Null until the first filter is chosen; the seek bar skips adjusting while it is null.
     */
    private GPUImageFilterTools.FilterAdjuster mFilterAdjuster;
    /**
     * Set by SaveImage to the path it wrote.
     */
    private String filePathString;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen, with the screen kept awake while editing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_gallery);
        rl_nativeAdContainer = (RelativeLayout) findViewById(R.id.rl_nativeAdContainer);
        adView = new AdView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        adView.setLayoutParams(params);
        rl_nativeAdContainer.addView(adView);
        adView.setBackgroundColor(Color.TRANSPARENT);
        // Full-width banner whose height comes from an integer resource.
        adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, getResources().getInteger(R.integer.size80)));
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        request = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView.loadAd(request);
        seekBar = (DiscreteSeekBar) findViewById(R.id.seekBar);
        backLayout = (LinearLayout) findViewById(R.id.btn_backLayout);
        nextLayout = (LinearLayout) findViewById(R.id.btn_nextLayout);
        imageCacheLayout = (RelativeLayout)findViewById(R.id.imageCacheLayout);
        ab = (ImageView) findViewById(R.id.ab);
        ab.setOnTouchListener(this);

        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                {
                    if (mFilterAdjuster != null) {
                        mFilterAdjuster.adjust(value);
                    }
                    // Redraws so the new strength shows at once; this runs even when no adjuster
                    // exists yet.
                    mGPUImageView.requestRender();
                }
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        nextLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Renders and saves the filtered image; onPictureSaved continues the flow once the
                // file is written.
                saveImage();

            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        linearLayout = (LinearLayout) findViewById(R.id.linear);

        mGPUImageView = (GPUImageView) findViewById(R.id.gpuimage);
        originalImageView = (ImageView) findViewById(R.id.originalImageView);

        Display displayNew = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        displayNew.getSize(size);
        int width = size.x;
        int height = size.y;

        // Square preview, as wide as the screen
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mGPUImageView
                .getLayoutParams();
        // Both views share this params object, so the original-image overlay covers exactly the
        // same square as the filtered view.
        lp.width = width;
        lp.height = width;
        mGPUImageView.setLayoutParams(lp);
        originalImageView.setLayoutParams(lp);

        // This screen opens the picker or the camera straight away in onCreate, depending on the
        // static flag ActivityCamera.GALLERY. Recreated while a capture or its crop is out, it
        // takes back the photo's path and waits for the result instead.
        if (savedInstanceState != null && savedInstanceState.getString("photoPath") != null) {
            mCurrentPhotoPath = savedInstanceState.getString("photoPath");
        } else if (ActivityCamera.GALLERY){
            // The picker result returns under REQUEST_PICK_IMAGE, with the chosen URI in the
            // result intent's data.
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, REQUEST_PICK_IMAGE);
        } else {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                // The camera writes into this file, and onActivityResult reads the stored path
                // instead of the returned intent, so the path is saved before launching.
                File f = FileUtils.createTmpImageFile();
                mCurrentPhotoPath = f.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
                startActivityForResult(takePictureIntent, IMAGE_CAPTURE);
            } catch (IOException e) {
                // No camera is launched in this case, so the screen stays open with an empty
                // preview until the user leaves.
                Toast.makeText(getBaseContext(), "Unable to create file!", Toast.LENGTH_SHORT)
                        .show();
                e.printStackTrace();
                Log.e("HomeActivity", "error>>>>>>>>>>>>>>" + e);

            }
        }

        gallery = (Gallery) findViewById(R.id.gallery);
        gallery.setSpacing(25);
        Log.e("gpuImgaeFilter", "value of bitmap" + b);
        final GalleryImageAdapter galleryImageAdapter = new GalleryImageAdapter(this);
        gallery.setAdapter(galleryImageAdapter);

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // GalleryPos feeds switchFilterTo; changedPosition together with
                // notifyDataSetChanged makes the adapter rebind its views with the new selection.
                GalleryPos = position;
                GalleryImageAdapter.changedPosition = position;
                galleryImageAdapter.notifyDataSetChanged();
                Log.e("position", "pos" + position);
                {
                    // The return value supplies the filter list that the tapped position indexes;
                    // the empty callback means any choice made through it is ignored here.
                    fl = GPUImageFilterTools.showDialog(false, ActivityGallery.this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {

                        @Override
                        public void onGpuImageFilterChosenListener(final GPUImageFilter filter) {
                        }
                    });
                    // Builds the filter for the tapped position's type; switchFilterTo ignores it
                    // if a filter of the same class is already set.
                    switchFilterTo(GPUImageFilterTools.createFilterForType(
                            ActivityGallery.this, fl.filters.get(position)));
                    Log.e("ActivityGallery", "name" + fl.filters.get(position).toString());

                }
            }
        });
        // Requires the application class to be Controller; otherwise the cast throws.
        Controller controller = (Controller)getApplication();
        Tracker t = controller.getTracker(Controller.TrackerName.APP_TRACKER);
        t.enableAdvertisingIdCollection(true);
        t.setScreenName("Cartoon Effect Screen");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onStart() {

        super.onStart();
        // The flag is cleared before finishing so that a later instance of this screen does not
        // also close on start.
        if (SaveActivity.isDialogOkClicked) {
            SaveActivity.isDialogOkClicked = false;
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept until the cropped photo is shown.
        if (selImage == null) {
            // Once a photo is shown nothing is stored, so a recreation then takes one of the other
            // branches in onCreate and opens the picker or camera again.
            outState.putString("photoPath", mCurrentPhotoPath);
        }
    }

    /**
     * Called from the layout to show or hide the filter strip; isShown is also false when an
     * ancestor is hidden, and in that case the strip is made visible.
     */
    public void effects(View view) {
        if (linearLayout.isShown()) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on the result first: RESULT_OK continues the pick, capture and crop chain, a
        // cancel at any step closes the screen, and any other code goes to the superclass.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == REQUEST_PICK_IMAGE && resultCode == REQUEST_PICK_IMAGE) {
                    finish();
                }
                if (requestCode == REQUEST_PICK_IMAGE) {
                    // Picked images go straight to cropping.
                    startCropActivity(data.getData());
                } else if (requestCode == UCrop.REQUEST_CROP) {
                    handleCropResult(data);
                } else if (requestCode == IMAGE_CAPTURE) {
                    // The camera wrote to mCurrentPhotoPath, so the photo is read from that path
                    // and passed to the crop as a file URI.
                    imagePath = mCurrentPhotoPath;
                    try {
                        if(Uri.parse(imagePath)==null){
                            Toast.makeText(this, "Memory is Low.", Toast.LENGTH_SHORT).show();
                        }else if(Uri.parse(imagePath)!=null){
                            startCropActivity(Uri.parse("file:///" + imagePath));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("HomeActivity", "error", e);

                    }
                } else {
                    // Unknown request codes that come back with RESULT_OK also close the screen.
                    finish();
                }
                break;
            case RESULT_CANCELED:
                finish();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Holding a finger on the view with id ab shows the unfiltered image, and lifting it hides
        // the image again; returning true claims the gesture so that ACTION_UP reaches this
        // listener.
        switch (view.getId()) {
            case R.id.ab:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        originalImageView.setVisibility(View.VISIBLE);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        originalImageView.setVisibility(View.INVISIBLE);
                        break;
                    }
                }

                break;


        }
        return true;
    }

    /**
     * Decodes the cropped file, rotates it by EXIF, caps its size and hands it to handleImage; a
     * mutable copy is also stored in TransferBitmap.cropBitmap.
     */
    private void handleCropResult(Intent result) {
        resultUri = UCrop.getOutput(result);

        if (resultUri != null) {
            try {
                Bitmap bitmap1 = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                try {
                    // EXIF is read from the cropped file's path; the values 6, 3 and 8 rotate by
                    // 90, 180 and 270 degrees, and any other value leaves an identity matrix.
                    ExifInterface exif = new ExifInterface(resultUri.getPath());
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                    Log.d("EXIF", "Exif: " + orientation);
                    Matrix matrix = new Matrix();
                    if (orientation == 6) {
                        matrix.postRotate(90);
                        Log.d("EXIF", "Exif: " + orientation);
                    } else if (orientation == 3) {
                        matrix.postRotate(180);
                        Log.d("EXIF", "Exif: " + orientation);
                    } else if (orientation == 8) {
                        matrix.postRotate(270);
                        Log.d("EXIF", "Exif: " + orientation);
                    }
                    // Always builds a new bitmap, even when there is no rotation; if reading EXIF
                    // throws, this step is skipped and the unrotated bitmap goes on.
                    bitmap1 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (bitmap1 != null) {
                    Log.d("qqq", "Bitmap:" + bitmap1.getWidth() + ":" + bitmap1.getHeight());

                    // Caps the longer side at 960 before filtering.
                    bitmap1 = resizeBitmap(bitmap1);
                    TransferBitmap.cropBitmap = bitmap1.copy(Bitmap.Config.ARGB_8888, true);
                    Log.d("qqq", "Bitmap2:" + bitmap1.getWidth() + ":" + bitmap1.getHeight());

                    handleImage(bitmap1);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(this, "Cannot retrieve cropped image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scales so that neither side exceeds 960 while keeping the aspect ratio; smaller images keep
     * their size. For 1920x1080 the width becomes 960 and the height 1080*960/1920 = 540;
     * 1000x3000 becomes 320x960. Multiplying before dividing keeps integer precision.
     */
    private Bitmap resizeBitmap(Bitmap bm) {
        int inHeight = 0;
        int outWidth = 0;
        int outHeight = 0;
        int inWidth = 0;

        inWidth = bm.getWidth();
        inHeight = bm.getHeight();

        if (inWidth > 960 || inHeight > 960) {
            if (inWidth > inHeight) {
                outWidth = 960;
                outHeight = inHeight * outWidth / inWidth;
            } else {
                outHeight = 960;
                outWidth = inWidth * outHeight / inHeight;
            }
        } else {
            outWidth = inWidth;
            outHeight = inHeight;
        }

        return Bitmap.createScaledBitmap(bm, outWidth, outHeight, false);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to fsdk_temp/temp_image.jpg under external storage,
     * deleting any older copy first, and records the path in filePathString; write errors are only
     * logged.
     */
    private void SaveImage(Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/fsdk_temp");
        myDir.mkdirs();
        String fname = "temp_image.jpg";
        File file = new File(myDir, fname);
        if (file.exists())
            file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            filePathString = file.getPath();

            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Crops into the cache directory with a fixed 1:1 ratio that matches the square preview; the
     * result returns to onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startCropActivity(@NonNull Uri uri) {
        String destinationFileName = SAMPLE_CROPPED_IMAGE_NAME + ".jpg";

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop = basisConfig(uCrop, 1,1);

        uCrop.start(this);
    }

    private UCrop basisConfig(@NonNull UCrop uCrop, int ratio_1, int ratio_2) {



        // The ratio is applied only when both parts are positive; zero or negative values leave
        // the crop unchanged by this call.
        if (ratio_1 > 0 && ratio_2 > 0) {
            uCrop = uCrop.withAspectRatio(ratio_1, ratio_2);
        }

        return uCrop;
    }

    /**
     * Sometimes you want to adjust more options, it's done via {@link com.yalantis.ucrop.UCrop.Options} class.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        // Offers a single 1:1 entry, selected by default at index 0.
        options.setAspectRatioOptions(0,
                new AspectRatio("ASPECT", 1, 1));
        return uCrop.withOptions(options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Layout click handler that follows the same path as the next button.
     */
    public void save(View view) {
        saveImage();
    }

    @Override
    public void onPictureSaved(Uri uri) {
        // Called by GPUImageView once saveToPictures finishes; the URI is kept in the static field
        // and passed to SaveActivity.
        savefileName = uri;
        Intent i = new Intent(this, SaveActivity.class);
        i.putExtra("uri", savefileName);
        startActivity(i);
    }

    public void saveImage() {
        // A millisecond timestamp names each save in the "temp" album, so successive saves get
        // different names unless two happen in the same millisecond.
        fileName = System.currentTimeMillis() + ".jpg";
        mGPUImageView.saveToPictures("temp", fileName, this);
    }

    /**
     * Scales so the longer side becomes exactly 800, upscaling small images too. 1600x1200 gives a
     * ratio of 0.5 and 800x600; 400x400 gives a ratio of 2 and 800x800. The three branches cover
     * every case, and fractional sizes are truncated.
     */
    public Bitmap getResizedBitmap(Bitmap bmp) {
        int width = 0;
        int height = 0;

        if (bmp.getWidth() > bmp.getHeight()) {
            float ratio = (float) 800 / (float) bmp.getWidth();
            width = (int) (bmp.getWidth() * ratio);
            height = (int) (bmp.getHeight() * ratio);

        } else if (bmp.getHeight() > bmp.getWidth()) {
            float ratio = (float) 800 / (float) bmp.getHeight();
            width = (int) (bmp.getWidth() * ratio);
            height = (int) (bmp.getHeight() * ratio);
        } else if (bmp.getWidth() == bmp.getHeight()) {
            float ratio = (float) 800 / (float) bmp.getHeight();
            width = (int) (bmp.getWidth() * ratio);
            height = (int) (bmp.getHeight() * ratio);
        }

        return Bitmap.createScaledBitmap(bmp, width, height, false);
    }

    public void switchFilterTo(final GPUImageFilter filter) {
        // Replaces the filter only when none is set or the new one has a different class, so
        // tapping the same kind of filter again keeps its current strength.
        if (mFilter == null || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
            mFilter = filter;
            mGPUImageView.setFilter(mFilter);

            mGPUImageView.setBackgroundColor(Color.parseColor("#e9e0d0"));

            // A fresh adjuster for each new filter, and the seek bar talks to it. Every new filter
            // is first adjusted to 20, then positions 0 and 17 get a further adjust call with 50
            // and 9.
            mFilterAdjuster = new GPUImageFilterTools.FilterAdjuster(mFilter);


            mFilterAdjuster.adjust(20);
            if (GalleryPos == 0) {
                mFilterAdjuster.adjust(50);
            }
            if (GalleryPos == 17) {
                mFilterAdjuster.adjust(9);
            }

            // The seek bar is hidden for filters the adjuster cannot tune.
            findViewById(R.id.seekBar).setVisibility(
                    mFilterAdjuster.canAdjust() ? View.VISIBLE : View.GONE);
        }
    }

    public void handleImage(Bitmap selectedImage) throws IOException {
        // Set first, which stops onSaveInstanceState from keeping the photo path.
        selImage = selectedImage;
        try {
            ExifInterface exif = new ExifInterface(selectedImage.toString());
            Log.e("ActivityGallery","selected image value "+selectedImage.toString());


            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 3) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == 8) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }

            selectedImage = Bitmap.createBitmap(selectedImage, 0, 0, selectedImage.getWidth(), selectedImage.getHeight(),
                    matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e("test", "test");

        // Separate mutable ARGB_8888 copies go to the filtered view and to the original view, so
        // the two do not share one bitmap.
        mGPUImageView.setImage(selectedImage.copy(Bitmap.Config.ARGB_8888, true));
        originalImageView.setImageBitmap(selectedImage.copy(Bitmap.Config.ARGB_8888, true));
    }

    @Override
    protected void onDestroy() {
        // Releases the ad view before the activity goes away.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen, the same as the on-screen back button.
        finish();
    }

}
