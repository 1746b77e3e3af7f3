/*
 * Shows a grid of image files, each cell a thumbnail that opens the file in an external image
 * viewer when tapped. The adapter holds the File list by reference. setImagePaths swaps that list
 * and refreshes, and the per-cell delete handler removes entries from the same list after deleting
 * the file. Thumbnails load through Glide on Android 6.0 and later and are decoded directly with
 * BitmapFactory on older versions.
 */
package pl.ralririo.smokterminal.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

import pl.ralririo.smokterminal.R;
import pl.ralririo.smokterminal.Utils.FileUtil;

public class PhotosGalleryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<File> imagePaths;


    public PhotosGalleryAdapter(Context context, ArrayList<File> uris) {
        this.imagePaths = uris;
        this.context = context;

    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public File getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when an earlier file is removed.
        return position;
    }

    public class ViewHolder {
        public ImageView image;
        public ImageButton deleteButton;

        public ViewHolder(View view) {
            image = view.findViewById(R.id.iv_photo);
            deleteButton = view.findViewById(R.id.deleteButton);
        }
    }

    public void setImagePaths(ArrayList<File> imagePaths) {
        this.imagePaths = imagePaths;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        ViewHolder holder;

        if (v == null) {
            v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.photos_grid_view_element, null);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else
            holder = (ViewHolder) v.getTag();

        // Glide shows the progress drawable while loading and the GPS-off drawable on failure,
        // crops to fill the cell and caches on disk.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Glide.with(context).load(getItem(position)).placeholder(R.drawable.custom_progress_bar).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_gps_off).into(holder.image);
        } else {
            // This path does not decode the list entry itself. It builds the temp-file path for
            // the entry's name in the images folder, strips FileUtil.TEMP_MARK from it and decodes
            // that full-size file; a null bitmap leaves the image view empty.
            Bitmap originalBitmap = BitmapFactory.decodeFile(FileUtil.getOutputTempFile("images", getItem(position).getName()).getPath().replace(FileUtil.TEMP_MARK, ""));

            holder.image.setImageBitmap(originalBitmap);

        }
            holder.image.setOnClickListener(v1 -> {

                // From Android 7.0 a file: URI passed in an intent throws FileUriExposedException.
                // If the reflective call fails, the error is only logged and the activity is still
                // started.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        // Allow passing a file:// URI to the viewer activity
                        Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                        m.invoke(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse("file:" + getItem(position).getAbsolutePath()), "image/*");
                context.startActivity(intent);

            });

        // The button is hidden in every cell, so the handler below runs only if other code makes
        // it visible.
        holder.deleteButton.setVisibility(View.GONE);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list entry is dropped only when the file deletion succeeds. The position
                // used is the one captured when this cell was bound, and the refresh rebinds every
                // cell with fresh positions.
                if (getItem(position).delete()) {
                    imagePaths.remove(position);
                    notifyDataSetChanged();
                }
            }
        });

        return v;
    }
}
