/*
 * Robolectric check that the main screen's two buttons start the right screens. main_Camera must
 * start NordaNex_CameraActivity, and main_Creation must start NordaNex_Mark_My_CreationActivity.
 */
package com.nordanex.dslrblurcamera.autofocustemp.dslrblurcamera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.nordanex.dslrblurcamera.autofocustemp.Cameradata.NordaNex_CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NordaNex_MainActivityTest {

	@Test
	public void buttonsOpenCameraAndCreations() {
		NordaNex_MainActivity activity = Robolectric.setupActivity(NordaNex_MainActivity.class);
		activity.findViewById(R.id.main_Camera).performClick();
		// getNextStartedActivity takes the oldest recorded start off the queue, so each assertion
		// reads the intent from the click just before it. A click that started nothing gives null
		// and fails the test with a NullPointerException.
		assertEquals(NordaNex_CameraActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.main_Creation).performClick();
		assertEquals(NordaNex_Mark_My_CreationActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
