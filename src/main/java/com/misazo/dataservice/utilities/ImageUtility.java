package com.misazo.dataservice.utilities;

import android.graphics.Bitmap;

import com.misazo.dataservice.DataService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ImageUtility {

	//Halves the bitmap until its JPEG fits the profile upload limit
	public RequestBody convertBitmapToProfileRequestBody(Bitmap originalBitmap) {
		ByteArrayOutputStream outputStream;
		byte[] bytes = null;
		Bitmap bitmap = originalBitmap;

		do {
			outputStream  = new ByteArrayOutputStream();

			// The first pass encodes the original unscaled; each later pass halves the previous
			// bitmap, so 2000x1000 becomes 1000x500, then 500x250.
			if(bytes != null) {
				bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2,
						bitmap.getHeight() / 2,false);
			}

			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			bytes = outputStream.toByteArray();

			try {
				outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} while (bytes.length > DataService.getInstance().getDataServiceSettings().getMaxProfileUploadSize());

		return RequestBody.create(MediaType.parse("image/*"), bytes);
	}

	//Lowers the JPEG quality until the image fits the upload limit or quality 0 has been tried
	private byte[] compressBitmap(Bitmap originalBitmap) {
		ByteArrayOutputStream outputStream;
		byte[] bytes;
		Bitmap bitmap = originalBitmap;
		int quality = 100;

		do {
			outputStream = new ByteArrayOutputStream();

			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
			bytes = outputStream.toByteArray();
			// Quality steps through 100, 90, down to 0, so there are at most eleven encodings;
			// after the pass at 0 the loop ends even if the bytes still exceed the limit.
			quality -= 10;

			try {
				outputStream.flush();
				outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} while (quality >= 0 && bytes.length > DataService.getInstance().getDataServiceSettings().getMaxImageUploadSize());

		return bytes;
	}

	public RequestBody convertBitmapToRequestBody(Bitmap originalBitmap) {
		byte[] bytes = compressBitmap(originalBitmap);

		originalBitmap.recycle();

		return RequestBody.create(MediaType.parse("image/*"), bytes);
	}
}
