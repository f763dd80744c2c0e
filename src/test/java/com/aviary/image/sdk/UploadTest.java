package com.aviary.image.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The three uploads, through AviaryFX against the stand-in server.
 */
public class UploadTest extends StubServiceTest {

	static final byte[] CONTENT = { 'i', 'm', 'g', 0, (byte) 0xff, '\r', '\n', '-', '-', 1, 2, 3 };

	/** The uploaded image, checked to serve exactly the bytes that were sent */
	static AviaryImage uploaded( Response<UploadResponse> upload, byte[] sent, String originalName ) throws Exception {
		assertEquals( upload.getErrorMessage(), Response.STATUS.OK, upload.getStatus() );
		AviaryImage image = upload.getData().getImage();
		assertEquals( originalName, image.getOriginalName() );
		assertArrayEquals( sent, served( image ) );
		return image;
	}

	static File imageFile( String name ) throws Exception {
		File file = new File( Files.createTempDirectory( "upload" ).toFile(), name );
		Files.write( file.toPath(), CONTENT );
		file.deleteOnExit();
		return file;
	}

	@Test
	public void uploadsABitmapAsCompressed() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap( 4, 3, Bitmap.Config.ARGB_8888 );
		ByteArrayOutputStream compressed = new ByteArrayOutputStream();
		bitmap.compress( CompressFormat.PNG, 90, compressed );
		uploaded( aviary.upload( bitmap, CompressFormat.PNG, 90 ), compressed.toByteArray(), "upload.png" );
	}

	@Test
	public void uploadsTheContentOfAnImageUri() throws Exception {
		Uri uri = Uri.fromFile( imageFile( "picture.png" ) );
		uploaded( aviary.upload( uri, RuntimeEnvironment.getApplication().getContentResolver() ), CONTENT, "upload.jpg" );
	}

	@Test
	public void uploadsAFileByPath() throws Exception {
		File file = imageFile( "holiday.jpg" );
		uploaded( aviary.upload( file.getPath(), CompressFormat.JPEG ), CONTENT, "holiday.jpg" );
	}

	@Test
	public void aMissingFileComesBackAsAnError() throws Exception {
		Response<UploadResponse> upload = aviary.upload( "/no/such/image.jpg", CompressFormat.JPEG );
		assertEquals( Response.STATUS.ERROR, upload.getStatus() );
		assertNull( upload.getData().getImage() );
	}
}
