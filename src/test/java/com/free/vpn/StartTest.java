/*
 * Checks the first opening and later ones: the VPN screen, the loading dialog, the 20 minutes
 * given only on the first start, and how the remaining-time label is styled. It also checks that
 * closing right away leaves no screen thread running and no uncaught exception. The last test
 * checks that every generated view binding finds each view in its layout.
 */
package com.free.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.free.vpn.databinding.ActivityTestBinding;
import com.free.vpn.databinding.DialogChangeProxyBinding;
import com.free.vpn.databinding.DialogEncourageBinding;
import com.free.vpn.databinding.DialogEvaluationBinding;
import com.free.vpn.databinding.DialogFeedbackBinding;
import com.free.vpn.databinding.DialogLoadingBinding;
import com.free.vpn.databinding.DialogProblemBinding;
import com.free.vpn.databinding.DialogRewardedinterstitialadBinding;
import com.free.vpn.databinding.DialogTimeDayBinding;
import com.free.vpn.databinding.FragmentVpnBinding;
import com.free.vpn.ui.main.VpnFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StartTest extends AppTest {

    private TextView remainTime() {
        return view(R.id.remain_time);
    }

    @Test
    public void startShowsVpnScreenCountsDownAndGivesTwentyMinutesOnce() {
        // With no notFirstStart call, this is a first opening, which must grant 20:00.
        start();
        assertTrue(shown() instanceof VpnFragment);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor("the first 20 minutes", 3000, () -> remainTime().getText().toString().endsWith("20:00"));
        String label = activity.getString(R.string.time_usable);
        // Label and time are joined by two spaces, and the bold span starts right after the label,
        // at those spaces.
        assertEquals(label + "  20:00", remainTime().getText().toString());
        StyleSpan[] bold = ((Spanned) remainTime().getText()).getSpans(0, remainTime().length(), StyleSpan.class);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals(label.length(), ((Spanned) remainTime().getText()).getSpanStart(bold[0]));
        // The count itself must close the loading dialog within 8 s of the opening.
        waitFor("the count to close the loading dialog", 8000, () -> !loading.isShowing());

        close();
        // A second opening must not add time again: the label reads 20:00 and, with no connection,
        // still reads 20:00 1.5 s later.
        start();
        waitFor("the saved time", 3000, () -> remainTime().getText().toString().endsWith("20:00"));
        sleep(1500);
        idle();
        assertEquals(label + "  20:00", remainTime().getText().toString());
    }

    @Test
    public void closingRightAfterTheStartEndsTheScreensThreadsWithNoCrash() {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Collects uncaught exceptions from every thread, including the screen's background
        // threads, whose exceptions would not otherwise reach the test.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            start();
            close();
            // Done when no thread is named NetSpeed and no thread has a VpnFragment frame on its
            // stack, waiting at most 7 s.
            waitFor("the screen's threads to end", 7000, () -> Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(t -> t.getName().equals("NetSpeed")
                            || Arrays.stream(t.getStackTrace()).anyMatch(f -> f.getClassName().startsWith(VpnFragment.class.getName()))));
        } finally {
            // The old handler is restored before the assert, so a failure leaves no handler behind
            // for later tests.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void eachBindingBindsEveryViewOfItsLayout() throws Exception {
        start();
        LayoutInflater inflater = activity.getLayoutInflater();
        Class<?>[] bindings = {ActivityTestBinding.class, DialogChangeProxyBinding.class, DialogEncourageBinding.class,
                DialogEvaluationBinding.class, DialogFeedbackBinding.class, DialogLoadingBinding.class,
                DialogProblemBinding.class, DialogRewardedinterstitialadBinding.class, DialogTimeDayBinding.class,
                FragmentVpnBinding.class};
        for (Class<?> type : bindings) {
            // Each binding is inflated through its static inflate(LayoutInflater), and each public
            // instance field must then be non-null; static fields are skipped.
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertNotNull(type.getSimpleName(), binding.getRoot());
            for (Field field : type.getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
                }
            }
        }
    }
}
