/*
 * Feeds the effect strip one thumbnail per entry of ActivityGallery.hover, drawing the entry at
 * changedPosition on white and the rest on a clear background. getView builds a new ImageView on
 * each call, so a new changedPosition shows once the strip asks for its views again.
 */
package activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class GalleryImageAdapter extends BaseAdapter {

    /**
     * The chosen thumbnail, set by ActivityGallery on a tap; -1 while none is chosen.
     */
    public static int changedPosition = -1;
    private final Context mContext;

    public GalleryImageAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return ActivityGallery.hover.length;
    }

    @Override
    public Object getItem(int position) {
        return ActivityGallery.hover[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 64 dp in pixels: at density 2.0 this is 128, and the padding below is 128 / 10 = 12 with
        // integer division.
        int size = (int) (64 * mContext.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(ActivityGallery.hover[position]);
        imageView.setLayoutParams(new Gallery.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setPadding(size / 10, size / 10, size / 10, size / 10);
        // The chosen thumbnail stands on a white square, the others on none.
        imageView.setBackgroundColor(position == changedPosition ? Color.WHITE : Color.TRANSPARENT);
        return imageView;
    }
}
