/*
 * Shows the string passed in the PRIVILEGE_QRCODE_STRING extra as a QR code: it is encoded with
 * ZXing into a bit matrix and copied pixel by pixel into a bitmap for the image view.
 */
package com.raldalin.i8birdies.activity.privilege;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.common.base.Strings;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.raldalin.i8birdies.R;
import com.raldalin.i8birdies.activity.BaseActivity;
import com.raldalin.i8birdies.view.titlebar.TitleBarButton;

public class PrivilegeQrcodeActivity extends BaseActivity {
  
  @Override
  protected void onInit2(Bundle savedInstanceState) {
    super.onInit2(savedInstanceState);
    
    setTitleBar(getString(2131165896), new TitleBarButton[] {TitleBarButton.BACK});
    setContentView(2130968689);
    
    Intent intent = getIntent();
    String str = intent.getStringExtra("PRIVILEGE_QRCODE_STRING");
    // With a null or empty string no bitmap is built and the image view keeps its layout content.
    if (!Strings.isNullOrEmpty(str)) {
      Bitmap qrBitmap = createQrBitmap(str);
      ImageView imageView = (ImageView) findViewById(R.id.image_qrcode);
      imageView.setImageBitmap(qrBitmap);
    }
  }
  
  private Bitmap createQrBitmap(String str) {
    Bitmap bitmap = null;
    try {
      MultiFormatWriter writer = new MultiFormatWriter();
      // Requests a 400 by 400 code; the real size is read back from the matrix instead of assumed.
      BitMatrix matrix = writer.encode(str, BarcodeFormat.QR_CODE, 400, 400);
      final int WIDTH = matrix.getWidth(); 
      final int HEIGHT = matrix.getHeight();
      int[] pixels = new int[WIDTH * HEIGHT];
      for (int y = 0; y < HEIGHT; ++y) {
        for (int x = 0; x < WIDTH; ++x) {
          // Set cells become black; unset cells stay 0, which is fully transparent in ARGB_8888.
          // The array is row-major, so cell (x, y) sits at y * WIDTH + x.
          if (matrix.get(x, y)) {
            int color = Color.BLACK;
            pixels[y * WIDTH + x] = color;
          }
        }
      }
      
      bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
      bitmap.setPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
    } catch (WriterException e) {
      e.printStackTrace();
    }
    
    return bitmap;
  }

}
