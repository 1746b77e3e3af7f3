/*
 * Picasso load target that saves the loaded bitmap to its file as JPEG at quality 85 and reports
 * the outcome to a Handler as an empty message whose what is one of the four codes below. After
 * either load callback it removes itself from PicassoTargetFactory, which creates and keeps it.
 */
package pl.ralririo.smokterminal.Utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PicassoTarget implements Target {
	
	public static final int RESULT_OK = 0;
	public static final int OUT_OF_MEMORY_ERROR = 1;
	public static final int FILE_NOT_FOUND_EXCEPTION = 2;
	public static final int IO_EXCEPTION = 3;
	
	private File file;
	private Handler handler;
	
	public PicassoTarget(File file, Handler handler) {
		this.file    = file;
		this.handler = handler;	
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		// try-with-resources closes the stream on every path; a path that cannot be opened, such
		// as one in a missing directory, gives FILE_NOT_FOUND_EXCEPTION.
		try (FileOutputStream ostream = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, ostream);
			ostream.flush();
			
			handler.sendEmptyMessage(PicassoTarget.RESULT_OK);
	    } catch (FileNotFoundException e) {
	    	handler.sendEmptyMessage(PicassoTarget.FILE_NOT_FOUND_EXCEPTION);
	    	e.printStackTrace();
	    } catch (IOException e) {
	    	handler.sendEmptyMessage(PicassoTarget.IO_EXCEPTION);
	    	e.printStackTrace();
	    } catch (OutOfMemoryError e) {
	    	// OutOfMemoryError during compression is caught too and reported without a stack
	    	// trace.
	    	handler.sendEmptyMessage(PicassoTarget.OUT_OF_MEMORY_ERROR);
	    }
		
		// Runs after whichever result was sent, so the factory stops referencing this target.
		PicassoTargetFactory.getInstance().removeTarget(file);
	}

	/**
	 * A download that failed reaches the handler as IO_EXCEPTION, and the factory drops this target.
	 */
	@Override
	public void onBitmapFailed(Drawable errorDrawable) {	
		handler.sendEmptyMessage(PicassoTarget.IO_EXCEPTION);
		PicassoTargetFactory.getInstance().removeTarget(file);
	}

	@Override
	public void onPrepareLoad(Drawable placeHolderDrawable) {
		
	}
}
