package com.belsavik.monthlycycles.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZMOODS;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Adds a mood (no extras) or edits one (extras "name", "path", "z_pk" from MoodListAdapter). The
 * image is picked from the gallery and kept as a small square PNG in app-private storage; its
 * path goes into ZMOODS.ZMOODIMAGE.
 */
public class AddMoodActivity extends BaseActivity {
	private static final int PICK_IMAGE = 1;
	/** Side of the stored image in pixels; the readers decode it without sampling. */
	private static final int ICON_SIZE = 120;
	private EditText nameEdit;
	private ImageView iconImg;
	private MyDataBaseUtil myDataBaseUtil;
	private int zPk;
	private String path;
	private Bitmap picked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_mood);
		myDataBaseUtil = new MyDataBaseUtil(this);
		nameEdit = (EditText) findViewById(R.id.icon_name_edit);
		iconImg = (ImageView) findViewById(R.id.icon_img);
		zPk = getIntent().getIntExtra("z_pk", 0);
		path = getIntent().getStringExtra("path");
		if (zPk != 0) {
			nameEdit.setText(getIntent().getStringExtra("name"));
			if (path != null) {
				iconImg.setImageBitmap(BitmapFactory.decodeFile(path));
			}
		}
		findViewById(R.id.icon_linear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_IMAGE);
			}
		});
		findViewById(R.id.action_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.action_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		try {
			// Read the size first, so a large photo is decoded at no more than twice the icon size.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			decode(data, options);
			options.inJustDecodeBounds = false;
			options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / (2 * ICON_SIZE));
			Bitmap bitmap = decode(data, options);
			int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
			picked = Bitmap.createScaledBitmap(Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
					(bitmap.getHeight() - side) / 2, side, side), ICON_SIZE, ICON_SIZE, true);
			iconImg.setImageBitmap(picked);
		} catch (Exception e) {
			Toast.makeText(this, "This picture can not be read.", Toast.LENGTH_SHORT).show();
		}
	}

	private Bitmap decode(Intent data, BitmapFactory.Options options) throws IOException {
		InputStream in = getContentResolver().openInputStream(data.getData());
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}

	/**
	 * The name is stored as the mood's key in notes (";Name"), so it must be non-empty, free of
	 * ';' and unique; a mood without an image would be taken for a built-in one.
	 */
	private void save() {
		String name = nameEdit.getText().toString().trim();
		String error = null;
		if (name.isEmpty() || name.contains(";")) {
			error = "Please enter a name without \";\".";
		} else if (picked == null && path == null) {
			error = "Please choose a picture.";
		} else {
			for (ZMOODS mood : myDataBaseUtil.selectedMoodImage(this, name)) {
				if (mood.getZ_PK() != zPk) {
					error = "This mood already exists.";
				}
			}
		}
		if (error == null && picked != null) {
			File file = new File(getFilesDir(), "mood_" + System.currentTimeMillis() + ".png");
			try {
				FileOutputStream out = new FileOutputStream(file);
				picked.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				path = file.getAbsolutePath();
			} catch (IOException e) {
				error = "The picture can not be saved.";
			}
		}
		if (error != null) {
			Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
			return;
		}
		if (zPk != 0) {
			myDataBaseUtil.updateZMOODSById(zPk, name, path);
		} else {
			myDataBaseUtil.insertZMOODS(2, 1, name, "show", path);
		}
		finish();
	}
}
