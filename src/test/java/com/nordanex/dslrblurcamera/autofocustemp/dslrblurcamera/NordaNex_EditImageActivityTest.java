/*
 * Covers the edit hub from the first picture to sharing. The picture comes in through
 * NordaNex_Glob.bitmap, and child editors hand theirs back through the static Editbit, which the
 * hub takes on a RESULT_OK result into its undo history. The first test walks an effect result,
 * undo, redo, saving with Next and the share screen opened from it. The second checks the snackbar
 * refusals when undo or redo has nothing to do, the refusal to save a fully transparent picture,
 * and the press-and-hold compare overlay.
 */
package com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordanex.dslrblurcamera.autofocustemp.Cameradata.NordaNex_Glob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NordaNex_EditImageActivityTest {

	/**
	 * Builds an 80x60 bitmap with the left 40 columns in one colour and the right 40 in another,
	 * so a saved copy can be checked for left-right layout.
	 */
	private static Bitmap image(int left, int right) {
		Bitmap b = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		b.eraseColor(right);
		int[] half = new int[40 * 60];
		Arrays.fill(half, left);
		// Stride 40 and a 40x60 region from (0,0) fill exactly the left half.
		b.setPixels(half, 0, 40, 0, 0, 40, 60);
		return b;
	}

	/**
	 * Returns the bitmap inside the hub's main image view, which the tests compare by identity.
	 */
	private static Bitmap shown(Activity a) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_Original_Image)).getDrawable()).getBitmap();
	}

	/**
	 * The tolerance under 10 per channel covers compression of the saved file.
	 */
	private static void assertNear(int expected, int actual) {
		assertTrue(Math.abs(Color.red(expected) - Color.red(actual)) < 10
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 10
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 10);
	}

	@Test
	public void childResultUndoRedoSaveAndShare() {
		Bitmap source = image(Color.GREEN, Color.GREEN);
		NordaNex_Glob.bitmap = source;
		ActivityController<NordaNex_EditImageActivity> screen = Robolectric.buildActivity(NordaNex_EditImageActivity.class).setup();
		NordaNex_EditImageActivity hub = screen.get();
		ShadowActivity sh = shadowOf(hub);
		// The hub shows the incoming bitmap object itself, not a copy.
		assertSame(source, shown(hub));

		hub.findViewById(R.id.lll_Effect).performClick();
		ShadowActivity.IntentForResult child = sh.getNextStartedActivityForResult();
		assertEquals(NordaNex_EffactActivity.class.getName(), child.intent.getComponent().getClassName());
		Bitmap edited = image(Color.RED, Color.BLUE);
		// The child's output is handed back by setting Editbit before the result arrives. The
		// result intent itself is null.
		NordaNex_EditImageActivity.Editbit = edited;
		sh.receiveResult(child.intent, Activity.RESULT_OK, null);
		assertSame(edited, shown(hub));

		// Undo steps back to the original and redo forward to the edit, both as the same objects.
		hub.findViewById(R.id.undo).performClick();
		assertSame(source, shown(hub));
		hub.findViewById(R.id.redo).performClick();
		assertSame(edited, shown(hub));

		hub.findViewById(R.id.editing_Next).performClick();
		Intent share = sh.getNextStartedActivity();
		assertEquals(NordaNex_Mark_ShareActivity.class.getName(), share.getComponent().getClassName());
		// frommain is true, so back on the share screen will start a fresh main screen.
		assertTrue(share.getBooleanExtra("frommain", false));
		// The display is kept on only while the hub is in front.
		screen.pause();
		// Pausing releases the wake lock the hub holds while resumed.
		assertFalse(hub.wakeLock.isHeld());
		File file = new File(share.getStringExtra("ImagePath"));
		// The file goes in the folder named by folder_name, directly under external storage.
		assertEquals(new File(Environment.getExternalStorageDirectory(), hub.getString(R.string.folder_name)),
				file.getParentFile());
		// The last broadcast asks the media scanner to index the saved file.
		Intent scan = sh.getBroadcastIntents().get(sh.getBroadcastIntents().size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(file), scan.getData());
		Bitmap saved = BitmapFactory.decodeFile(file.getPath());
		assertEquals(80, saved.getWidth());
		assertEquals(60, saved.getHeight());
		// Red at x=10 and blue at x=70 show that the saved image is the edited one, not the green
		// original, and that it keeps its left-right layout.
		assertNear(Color.RED, saved.getPixel(10, 30));
		assertNear(Color.BLUE, saved.getPixel(70, 30));

		// The share screen is built from the very intent the hub started, so it gets the same
		// extras.
		Activity shareScreen = Robolectric.buildActivity(NordaNex_Mark_ShareActivity.class, share).setup().get();
		ShadowActivity ss = shadowOf(shareScreen);
		assertEquals(80, ((BitmapDrawable) ((ImageView) shareScreen.findViewById(R.id.share_iv_Image)).getDrawable())
				.getBitmap().getWidth());
		shareScreen.findViewById(R.id.share_Share).performClick();
		// The started intent is the chooser. The actual send intent is inside it as EXTRA_INTENT.
		Intent send = ss.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// Opened after saving: back starts a fresh main screen.
		shareScreen.findViewById(R.id.share_Back).performClick();
		Intent main = ss.getNextStartedActivity();
		assertEquals(NordaNex_MainActivity.class.getName(), main.getComponent().getClassName());
		// Exact equality shows that no other flags are added.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
		assertTrue(shareScreen.isFinishing());
	}

	@Test
	public void refusalsAtStackEndsAndCompareWhilePressed() {
		NordaNex_Glob.bitmap = image(Color.GREEN, Color.GREEN);
		Activity hub = Robolectric.buildActivity(NordaNex_EditImageActivity.class).setup().get();
		assertEquals("No Task to undo", snackAfterClick(hub, R.id.undo));
		// Moves the looper clock on 5 seconds between the two clicks, so the two messages are read
		// separately.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("No Task to redo", snackAfterClick(hub, R.id.redo));
		// Neither refusal changes the shown picture.
		assertSame(NordaNex_Glob.bitmap, shown(hub));

		// A wholly transparent picture gives no snapshot to write, so no share screen opens.
		NordaNex_Glob.bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
		Activity blank = Robolectric.buildActivity(NordaNex_EditImageActivity.class).setup().get();
		assertEquals("Image not saved", snackAfterClick(blank, R.id.editing_Next));
		// null means no activity was started.
		assertNull(shadowOf(blank).getNextStartedActivity());

		View image = hub.findViewById(R.id.iv_Original_Image);
		View compare = hub.findViewById(R.id.iv_CompareImage);
		assertEquals(View.GONE, compare.getVisibility());
		// The compare overlay is visible only between down and up on the main image.
		image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(View.VISIBLE, compare.getVisibility());
		image.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(View.GONE, compare.getVisibility());
	}

	/**
	 * Clicks, runs posted work, then reads the text of the snackbar_text view found in the
	 * activity.
	 */
	private static String snackAfterClick(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) a.findViewById(R.id.snackbar_text)).getText().toString();
	}
}
