/*
 * Simulates a single app task under Robolectric by keeping its own stack of ActivityControllers
 * and driving their lifecycles, since Robolectric only records the activities the app starts.
 * After each user action, settle runs the main looper and waits while the app's Rx io threads run.
 * It also calls followActivities, which moves started intents onto the stack through open and pops
 * finishing activities, handing their results back. Lookups go through roots, which put popups
 * first, then the top dialog, then the activity window, so find and screenText see what is on top
 * first. stack and requestCodes are parallel lists; away records that the top activity is already
 * stopped.
 */
package com.daldarix.yaooapatriarch;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the phone's screen, touch and task stack under Robolectric: starts the launcher activity the way
 * Android does, starts the activities the app asks for, delivers results and back presses, and lets the main looper
 * and the app's background work run after each step.
 */
public class Phone {
    /**
     * Bottom to top; the last entry is the current activity.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Parallel to stack, one single-slot array per activity holding its request code, or -1 when
     * it was not started for a result.
     */
    private final List<int[]> requestCodes = new ArrayList<>();
    /**
     * ShadowToast's toast count at the last newToast call.
     */
    private int toastsSeen;
    /** True while the app is in the background (the home key): its top screen is stopped. */
    private boolean away;
    /** The latest intent the app started that nothing here handles (e.g. the album's pick). */
    private Intent unhandled;

    public Phone launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, then opens the launcher intent with no
        // request code.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            // The user accepts what the app asks to be allowed.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package must resolve; if it does not, the test fails here.
            throw new AssertionError(e);
        }
        open(launcher, -1);
        return settle();
    }

    public Activity current() {
        // Null once every screen is closed.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T current(Class<T> type) {
        Activity activity = current();
        // The failure names the activity actually on top.
        if (!type.isInstance(activity)) throw new AssertionError("on " + name(activity) + ", not " + type.getSimpleName());
        return (T) activity;
    }

    /** Starts an activity by intent, as `am start` would. */
    public Phone start(Intent intent) {
        // NEW_TASK is needed because the start comes from the application context, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The start is only recorded; settle's followActivities puts it on the stack.
        RuntimeEnvironment.getApplication().startActivity(intent);
        return settle();
    }

    /**
     * Runs the main looper and lets background work (network, io threads) finish, up to a bound; a task the app
     * posted to run within a second and a half runs too, with the looper's clock moved on to it.
     */
    public Phone settle() {
        // Bounded by 8 s of real time. It returns after six rounds in a row with nothing to do,
        // each quiet round sleeping 40 ms, so at least about 240 ms.
        long end = System.currentTimeMillis() + 8000;
        int quiet = 0;
        while (quiet < 6 && System.currentTimeMillis() < end) {
            ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
            // Tasks waiting before the idle count as activity, as do started or finished
            // activities.
            boolean busy = !looper.isIdle();
            looper.idle();
            busy |= followActivities();
            // A running io thread keeps the loop busy, with a 10 ms pause for it to progress.
            if (!busy && ioWorking()) {
                busy = true;
                sleep(10);
            }
            // Only on the sixth quiet round, and only for a delayed task due within 1.5 s of
            // looper time. A task due 1200 ms ahead moves the clock by 1200 ms and resets quiet;
            // one due 2000 ms ahead is left alone. A zero time means nothing is scheduled.
            if (!busy && quiet == 5 && looper.getNextScheduledTaskTime().toMillis() > 0
                    && looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis() < 1500) {
                looper.idleFor(looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
                busy = true;
            }
            if (busy) quiet = 0;
            else {
                quiet++;
                sleep(40);
            }
        }
        return this;
    }

    /** True while one of the app's io threads (its server calls, uploads) is running. */
    private static boolean ioWorking() {
        // Climbs to the root thread group so that threads of every group are seen.
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) root = root.getParent();
        // activeCount is only an estimate, so 16 spare slots are added; enumerate returns how many
        // it filled.
        Thread[] threads = new Thread[root.activeCount() + 16];
        for (int i = root.enumerate(threads, true) - 1; i >= 0; i--) {
            // Pooled Rx threads that are idle wait rather than run, so only RUNNABLE ones count as
            // work.
            if (threads[i].getName().startsWith("RxCachedThreadScheduler") && threads[i].getState() == Thread.State.RUNNABLE) return true;
        }
        return false;
    }

    /** Settles until the condition holds, at most 40 times: the server's answer may take a while on a busy machine. */
    public Phone until(BooleanSupplier condition) {
        // At most 40 settles, each up to 8 s. It does not fail when the condition never holds, so
        // callers must assert afterwards.
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) settle();
        return this;
    }

    public Phone until(String text) {
        return until(() -> shows(text));
    }

    /** The next toast, waiting for it a while. */
    public String awaitToast() {
        String toast = newToast();
        // Null if no new toast appears within 40 settles.
        for (int i = 0; i < 40 && toast == null; i++) toast = settle().newToast();
        return toast;
    }

    /** Lets simulated time pass (delayed tasks, countdowns), then settles. */
    public Phone waitSeconds(double seconds) {
        // Moves the looper clock in 100 ms steps, tracking activities after each. A time that is
        // not a multiple of 0.1 s rounds up: 0.25 s runs steps at 0, 100 and 200, so 300 ms in
        // all.
        long ms = (long) (seconds * 1000);
        for (long done = 0; done < ms; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            followActivities();
            // The real 10 ms sleep gives background threads a turn between steps.
            sleep(10);
        }
        return settle();
    }

    public Phone click(String target) {
        View view = find(target);
        View clickable = view;
        // Climbs to the nearest clickable ancestor, stopping at a direct child of an AdapterView,
        // which is a list row.
        while (clickable != null && !clickable.isClickable() && !(clickable.getParent() instanceof AdapterView)) {
            clickable = clickable.getParent() instanceof View ? (View) clickable.getParent() : null;
        }
        // A row that is not itself clickable gets performItemClick, so the list's item listener
        // fires with its position and id.
        if (clickable != null && clickable.getParent() instanceof AdapterView && !clickable.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) clickable.getParent();
            int position = list.getPositionForView(clickable);
            list.performItemClick(clickable, position, list.getItemIdAtPosition(position));
        } else {
            (clickable == null ? view : clickable).performClick();
        }
        return settle();
    }

    public Phone longClick(String target) {
        View view = find(target);
        while (!view.isLongClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performLongClick();
        return settle();
    }

    public Phone type(String target, String text) {
        View view = find(target);
        if (!(view instanceof EditText)) throw new AssertionError(target + " is no text field");
        ((EditText) view).setText(text);
        return settle();
    }

    /** Answers the request that nothing here handles (e.g. a picture from the album) as the user's pick would. */
    public Phone answer(int resultCode, Intent data) {
        // Delivers the result against the last intent open could not resolve, to the current
        // activity.
        shadowOf(current()).receiveResult(unhandled, resultCode, data);
        return settle();
    }

    /** The home key: the app goes to the background, its screens stay. */
    public Phone home() {
        // Pausing and stopping here, with away set, keeps open and closeAll from pausing the same
        // activity again.
        stack.get(stack.size() - 1).pause().stop();
        away = true;
        return settle();
    }

    public Phone back() {
        // A shown dialog takes the back press before the activity.
        Dialog dialog = topDialog();
        if (dialog != null) dialog.onBackPressed();
        else current().onBackPressed();
        return settle();
    }

    /** The view whose id name or visible text is the target, in the top dialog first, then the activity. */
    public View find(String target) {
        // Searches popups, then the dialog, then the activity, depth-first in each; the first
        // match wins.
        for (View root : roots()) {
            View found = find(root, target);
            if (found != null) return found;
        }
        // The failure message carries the whole screen dump.
        throw new AssertionError("no view \"" + target + "\" on " + screenText());
    }

    public boolean shows(String text) {
        // A substring match over screenText. That text also holds id names, the activity's class
        // name and notification texts, so those match too.
        return screenText().contains(text);
    }

    /** The latest toast shown since the last call, or null. */
    public String newToast() {
        // Counting rather than comparing texts makes a repeated toast with the same text count as
        // new. If several toasts came since the last call, only the latest is returned.
        if (ShadowToast.shownToastCount() == toastsSeen) return null;
        toastsSeen = ShadowToast.shownToastCount();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The current activity's class and its visible texts, each with its view's id name. */
    public String screenText() {
        StringBuilder out = new StringBuilder(name(current())).append('\n');
        for (View root : roots()) dump(root, out);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Active notifications are listed after the views, each as title and text.
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            out.append("  notification: ").append(n.getNotification().extras.getCharSequence("android.title"))
                    .append(" / ").append(n.getNotification().extras.getCharSequence("android.text")).append('\n');
        }
        return out.toString();
    }

    /** Draws the window (and any dialog over it) into a PNG. */
    public File screenshot(String name) throws IOException {
        View decor = current().getWindow().getDecorView();
        // A window that has not been laid out is drawn at 720 by 1280.
        int w = decor.getWidth() > 0 ? decor.getWidth() : 720, h = decor.getHeight() > 0 ? decor.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> roots = roots();
        // Draws from the last root to the first, so the activity window is painted first and
        // popups last, on top.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            canvas.save();
            // The activity window is drawn at the top; dialogs and popups are centred both ways.
            canvas.translate((w - root.getWidth()) / 2f, root == decor ? 0 : (h - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        // Written under target/screenshots relative to the working directory, making the folder if
        // needed.
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        // popup windows (e.g. a menu) that the current activity shows, over everything else
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Popup windows are found by their class name, which starts with PopupWindow's, and
            // only those belonging to the current activity are kept.
            if (window.getClass().getName().startsWith(PopupWindow.class.getName()) && window.getContext() == current()) roots.add(window);
        }
        Dialog dialog = topDialog();
        if (dialog != null) roots.add(dialog.getWindow().getDecorView());
        if (current() != null) roots.add(current().getWindow().getDecorView());
        return roots;
    }

    private Dialog topDialog() {
        // Looks from the newest shown dialog back for one that is still showing.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (d.isShowing() && (!(c instanceof Activity) || c == current())) return d;
        }
        return null;
    }

    private View find(View view, String target) {
        // Hidden subtrees are skipped entirely, so their views cannot be found.
        if (!visible(view)) return null;
        // An id name match is tried before the exact text match.
        if (target.equals(idName(view))) return view;
        if (view instanceof TextView && target.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), target);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void dump(View view, StringBuilder out) {
        if (!visible(view)) return;
        String id = idName(view);
        if (view instanceof WebView) {
            out.append("  WebView #").append(id).append(" ").append(shadowOf((WebView) view).getLastLoadedUrl()).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(view.getClass().getSimpleName()).append(id == null ? "" : " #" + id)
                    .append(" \"").append(((TextView) view).getText()).append("\"\n");
        } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
            out.append("  EditText #").append(id).append(" (").append(((EditText) view).getHint()).append(")\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), out);
        }
    }

    private static boolean visible(View view) {
        // Only the view's own visibility is checked. A view not yet laid out (width 0) counts as
        // visible; otherwise some part of it must be on screen.
        return view.getVisibility() == View.VISIBLE && (view.getWidth() == 0 || view.getGlobalVisibleRect(new Rect()));
    }

    private static String idName(View view) {
        // Views with no id, or with an id that is not a resource, have no name.
        if (view.getId() == View.NO_ID) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Starts what the app asked to start, finishes what it finished. True when anything changed. */
    private boolean followActivities() {
        boolean changed = false;
        Intent next;
        // Drains every recorded start, in order.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            int requestCode = -1;
            Activity caller = current();
            if (caller != null) {
                // The for-result record is matched by identity with the started intent, then
                // consumed, to recover its request code.
                ShadowActivity.IntentForResult forResult = shadowOf(caller).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent == next) {
                    shadowOf(caller).getNextStartedActivityForResult();
                    requestCode = forResult.requestCode;
                }
            }
            open(next, requestCode);
            changed = true;
        }
        // Scans from the top down, since a finish can expose the activity below it.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (!controller.get().isFinishing()) continue;
            boolean top = i == stack.size() - 1;
            Activity done = controller.get();
            // Only the top activity is still resumed; the ones below were already paused and
            // stopped.
            if (top) controller.pause();
            controller.stop().destroy();
            stack.remove(i);
            // Keeps requestCodes parallel to stack.
            int requestCode = requestCodes.remove(i)[0];
            if (top && !stack.isEmpty()) {
                // A result goes back only when the finished top was started for one. The request
                // passed is the finished activity's own intent, with its result code and data.
                if (requestCode >= 0) {
                    shadowOf(current()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                // The newly exposed activity comes back to the front.
                stack.get(stack.size() - 1).restart().resume();
            }
            changed = true;
        }
        return changed;
    }

    private void open(Intent intent, int requestCode) {
        Context app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        // An implicit intent is resolved through the package manager.
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            // An unresolved intent is kept for answer and not opened.
            if (info == null) {
                System.out.println("Phone: nothing here handles " + intent);
                unhandled = intent;
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // CLEAR_TASK closes every screen before the new one opens.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) closeAll();
        // wasAway notes that the top activity is already stopped, and the new screen brings the
        // app back to the front.
        boolean wasAway = away;
        away = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            // MainActivity always reuses its existing instance; other activities do so only with
            // CLEAR_TOP.
            boolean singleTask = type == MainActivity.class;
            if (stack.get(i).get().getClass() == type && (singleTask || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
                boolean top = i == stack.size() - 1;
                // The activities above the reused one are popped and destroyed, with their request
                // codes.
                if (!top && !wasAway) stack.get(stack.size() - 1).pause();
                while (stack.size() > i + 1) {
                    stack.remove(stack.size() - 1).stop().destroy();
                    requestCodes.remove(requestCodes.size() - 1);
                }
                // A reused activity that is not the top, or one that was in the background, is
                // restarted and resumed after getting the new intent.
                if (top && !wasAway) stack.get(i).newIntent(intent);
                else stack.get(i).newIntent(intent).restart().resume();
                return;
            }
        }
        // The covered activity is paused and stopped unless it is already stopped.
        if (!stack.isEmpty() && !wasAway) stack.get(stack.size() - 1).pause().stop();
        // setup takes the new activity through create, start and resume until it is visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        stack.add(controller);
        requestCodes.add(new int[]{requestCode});
    }

    /** Closes every screen, as when the task is cleared or removed. */
    public void closeAll() {
        // The top activity is paused unless the home key already stopped it.
        if (!stack.isEmpty() && !away) stack.get(stack.size() - 1).pause();
        away = false;
        while (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).stop().destroy();
            requestCodes.remove(requestCodes.size() - 1);
        }
    }

    private static String name(Activity activity) {
        return activity == null ? "(no activity)" : activity.getClass().getName();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it.
            Thread.currentThread().interrupt();
        }
    }
}
