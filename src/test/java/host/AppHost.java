package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.messaging.FirebaseMessagingService;

import server.State;
import server.StubServer;

/**
 * Runs the app under Robolectric as a device would, against the stub server: starts the server and
 * points the setting stub.server at it, launches the launcher activity that the manifest names,
 * grants the permissions that the app asks for and the manifest declares, runs AsyncTask work on
 * background threads and the main looper's messages until the app is quiet, and follows each
 * activity that the app starts or finishes (a stack, with results handed back). Tests and the start
 * command act as a user through it and read the screen with describe().
 */
public class AppHost implements Closeable {
	/** Longest real wait for the app to become quiet, and the most main-looper time skipped ahead. */
	private static final long WAIT_MS = 120_000, SKIP_MS = 5_000;

	private final StubServer server = new StubServer();
	private final String url;
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowApplication shadowApp = shadowOf(app);
	private final Deque<Screen> stack = new ArrayDeque<>();
	private final AtomicInteger busy = new AtomicInteger();
	private final ExecutorService pool = Executors.newCachedThreadPool(run -> {
		Thread thread = new Thread(run, "AsyncTask");
		thread.setDaemon(true);
		return thread;
	});
	private final Set<ShadowActivity.PermissionsRequest> answered =
			Collections.newSetFromMap(new IdentityHashMap<>());
	private Consumer<AppHost> onScreen = host -> {
	};
	/** Toasts shown before the latest user action; describe() shows a later one. */
	private int toastsBefore;
	private final SecurityManager previousManager = System.getSecurityManager();

	/** Thrown where the app calls System.exit: the host ends the app's process instead of the JVM's. */
	private static class Exit extends SecurityException {
		Exit() {
			super("the app ended its process");
		}
	}

	/** Turns the app's System.exit into Exit (on the main thread only) and allows all else. */
	private static final SecurityManager EXIT_TRAP = new SecurityManager() {
		@Override
		public void checkPermission(Permission permission) {
		}

		@Override
		public void checkPermission(Permission permission, Object context) {
		}

		@Override
		public void checkExit(int status) {
			if (Looper.getMainLooper().isCurrentThread())
				throw new Exit();
		}
	};

	/** One activity on the stack, its lifecycle state and the request code it was started with. */
	private static class Screen {
		final ActivityController<? extends Activity> controller;
		final int requestCode;
		boolean resumed = true, stopped;

		Screen(ActivityController<? extends Activity> controller, int requestCode) {
			this.controller = controller;
			this.requestCode = requestCode;
		}

		Activity activity() {
			return controller.get();
		}

		void pause() {
			if (resumed)
				controller.pause();
			resumed = false;
		}

		void stop() {
			pause();
			if (!stopped)
				controller.stop();
			stopped = true;
		}

		void resume() {
			if (stopped)
				controller.restart();
			if (!resumed)
				controller.resume().topActivityResumed(true);
			resumed = true;
			stopped = false;
		}

		void destroy() {
			stop();
			controller.destroy();
		}
	}

	public AppHost() throws IOException {
		url = server.start(0);
		System.setProperty("stub.server", url);
		// A spinner tells its listener of a new selection at its next layout, as on a device.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		System.setSecurityManager(EXIT_TRAP);
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			busy.incrementAndGet();
			pool.execute(() -> {
				try {
					task.run();
				} finally {
					busy.decrementAndGet();
				}
			});
		});
	}

	public StubServer server() {
		return server;
	}

	public State state() {
		return server.state();
	}

	public String serverUrl() {
		return url;
	}

	/** Called each time another activity comes to the top. */
	public void onScreen(Consumer<AppHost> listener) {
		onScreen = listener;
	}

	/** Launches the manifest's MAIN/LAUNCHER activity and runs until the app is quiet. */
	public Activity launch() {
		return launch(Map.of());
	}

	/** Launches the app with these extras, as a tapped push message's data starts it. */
	public Activity launch(Map<String, String> extras) {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
		if (found.isEmpty())
			throw new IllegalStateException("the manifest names no MAIN/LAUNCHER activity");
		main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		extras.forEach(main::putExtra);
		open(main, -1);
		settle();
		return current();
	}

	/** Ends the app's process, as a user or the system would, then launches the app again. */
	public Activity restart() {
		return restart(Map.of());
	}

	/** Ends the app's process, then launches it again with these extras. */
	public Activity restart(Map<String, String> extras) {
		newProcess();
		return launch(extras);
	}

	/**
	 * The service that the manifest declares for push messaging events, created as the system
	 * does; a run hands it a message or a new token as the messaging server would.
	 */
	public FirebaseMessagingService messagingService() {
		Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
		List<ResolveInfo> found = app.getPackageManager().queryIntentServices(event, 0);
		if (found.isEmpty())
			throw new IllegalStateException("the manifest declares no messaging service");
		try {
			return Robolectric.buildService(Class.forName(found.get(0).serviceInfo.name)
					.asSubclass(FirebaseMessagingService.class), event).create().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Ends the app's process as Android does: its screens go without callbacks, what it saved
	 * stays. Then starts it afresh: the application object's own fields get their first values
	 * and its onCreate runs again. A screen that the app asked for just before its end opens next
	 * (follow), as Android brings back the top of the task.
	 */
	private void newProcess() {
		stack.clear();
		try {
			Application fresh = app.getClass().getDeclaredConstructor().newInstance();
			for (Class<?> type = app.getClass(); type != Application.class; type = type.getSuperclass())
				for (Field field : type.getDeclaredFields())
					if (!Modifier.isStatic(field.getModifiers())) {
						field.setAccessible(true);
						field.set(app, field.get(fresh));
					}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		app.onCreate();
	}

	/** Runs a user action, then settles; a System.exit that it reaches ends the app's process. */
	private void act(Runnable action) {
		toastsBefore = ShadowToast.shownToastCount();
		try {
			action.run();
		} catch (Exit e) {
			newProcess();
		}
		settle();
	}

	/** The activity on top, or null once the app has finished them all. */
	public Activity current() {
		return stack.isEmpty() ? null : stack.peek().activity();
	}

	/**
	 * Runs the main looper's messages, the background tasks and the activities the app starts,
	 * finishes or asks permissions in, until nothing is left to run; delayed messages due within
	 * a few seconds count as work (the looper's clock is moved on to them).
	 */
	public void settle() {
		long deadline = System.currentTimeMillis() + WAIT_MS, skipped = 0;
		ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
		while (System.currentTimeMillis() < deadline) {
			try {
				looper.idle();
			} catch (Exit e) {
				newProcess();
			}
			if (answerPermissions() | follow())
				continue;
			if (busy.get() > 0) {
				sleep(5);
				continue;
			}
			if (!looper.isIdle())
				continue;
			long next = looper.getNextScheduledTaskTime().toMillis();
			long wait = Math.max(0, next - SystemClock.uptimeMillis());
			if (next == 0 || skipped + wait > SKIP_MS)
				return;
			looper.idleFor(Duration.ofMillis(wait));
			skipped += Math.max(wait, 1);
		}
		throw new IllegalStateException("the app was still busy after " + WAIT_MS / 1000 + " s");
	}

	/** Waits for real time to pass (timers), then settles. */
	public void waitFor(long millis) {
		sleep(millis);
		settle();
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Answers the latest permission request of each activity as a user would: allow. As on a
	 * device, what the manifest does not declare is refused.
	 */
	private boolean answerPermissions() {
		for (Screen screen : stack) {
			ShadowActivity.PermissionsRequest request = shadowOf(screen.activity()).getLastRequestedPermission();
			if (request == null || !answered.add(request))
				continue;
			List<String> declared;
			try {
				String[] names = app.getPackageManager().getPackageInfo(app.getPackageName(),
						PackageManager.GET_PERMISSIONS).requestedPermissions;
				declared = names == null ? List.of() : Arrays.asList(names);
			} catch (PackageManager.NameNotFoundException e) {
				throw new IllegalStateException(e);
			}
			int[] results = new int[request.requestedPermissions.length];
			for (int i = 0; i < results.length; i++) {
				boolean allow = declared.contains(request.requestedPermissions[i]);
				if (allow)
					shadowApp.grantPermissions(request.requestedPermissions[i]);
				results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
			}
			boolean top = screen == stack.peek() && screen.resumed;
			if (top)
				screen.pause();
			screen.activity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
			if (top)
				screen.resume();
			return true;
		}
		return false;
	}

	/** Opens the activities the app started and drops those it finished; true if any did. */
	private boolean follow() {
		boolean moved = false;
		ShadowActivity.IntentForResult started;
		while ((started = shadowApp.getNextStartedActivityForResult()) != null) {
			shadowApp.getNextStartedActivity();
			open(started.intent, started.requestCode);
			moved = true;
		}
		for (Iterator<Screen> it = stack.iterator(); it.hasNext();) {
			Screen screen = it.next();
			if (!screen.activity().isFinishing())
				continue;
			boolean top = screen == stack.peek();
			screen.destroy();
			it.remove();
			moved = true;
			if (top && !stack.isEmpty()) {
				Screen below = stack.peek();
				ShadowActivity finished = shadowOf(screen.activity());
				if (screen.requestCode >= 0)
					shadowOf(below.activity()).callOnActivityResult(screen.requestCode,
							finished.getResultCode(), finished.getResultIntent());
				below.resume();
			}
			if (top)
				onScreen.accept(this);
		}
		return moved;
	}

	private void open(Intent intent, int requestCode) {
		if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()))
			return; // answered in answerPermissions
		ComponentName target = intent.getComponent();
		if (target == null) {
			ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
			target = info == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
		}
		if (target == null || !target.getPackageName().equals(app.getPackageName())) {
			System.out.println("(the app hands on, outside itself: " + intent + ")");
			return;
		}
		Class<? extends Activity> type;
		try {
			type = Class.forName(target.getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("no activity class " + target.getClassName(), e);
		}
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
				&& stack.stream().anyMatch(s -> s.activity().getClass() == type)) {
			while (stack.peek().activity().getClass() != type)
				stack.pop().destroy();
			if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
				stack.peek().controller.newIntent(intent);
				stack.peek().resume();
				onScreen.accept(this);
				return;
			}
			stack.pop().destroy();
		}
		Screen previous = stack.peek();
		if (previous != null)
			previous.pause();
		Screen screen = new Screen(Robolectric.buildActivity(type, intent), requestCode);
		stack.push(screen);
		screen.controller.setup();
		if (previous != null)
			previous.stop();
		onScreen.accept(this);
	}

	// ---- user actions ----

	/** Clicks the view with this id name, in the open dialog or else on the screen. */
	public void click(String id) {
		View view = shown(id);
		if (!view.isEnabled())
			throw new IllegalStateException(id + " is disabled");
		act(view::performClick);
	}

	/** Types into the field with this id name, replacing its text. */
	public void type(String id, String text) {
		toastsBefore = ShadowToast.shownToastCount();
		View view = shown(id);
		if (!(view instanceof EditText))
			throw new IllegalStateException(id + " is no text field");
		view.requestFocus();
		((EditText) view).setText(text);
		settle();
	}

	/** Picks an item of a spinner or a list (the row showing this text, or else the position), or a number picker's value. */
	public void pick(String id, String item) {
		toastsBefore = ShadowToast.shownToastCount();
		View view = shown(id);
		if (view instanceof NumberPicker) {
			((NumberPicker) view).setValue(Integer.parseInt(item));
			settle();
			return;
		}
		if (!(view instanceof AdapterView))
			throw new IllegalStateException(id + " is no spinner or list");
		AdapterView<?> list = (AdapterView<?>) view;
		int position = -1;
		for (int i = 0; i < list.getCount() && position < 0; i++)
			if (rowTexts(list, i).contains(item) || rowText(list, i).equals(item))
				position = i;
		if (position < 0)
			position = Integer.parseInt(item);
		if (list instanceof Spinner) {
			list.setSelection(position);
		} else {
			View row = list.getChildAt(position - list.getFirstVisiblePosition());
			list.performItemClick(row != null ? row : list.getAdapter().getView(position, null, list),
					position, list.getAdapter().getItemId(position));
		}
		settle();
	}

	/**
	 * Drags a finger once around the centre of the view with this id (a dial), starting at 12
	 * o'clock, by degrees (negative: anticlockwise), one touch sample per 1.5 degrees.
	 */
	public void rotate(String id, float degrees) {
		View view = shown(id);
		float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f, radius = Math.min(cx, cy) * 0.8f;
		long down = SystemClock.uptimeMillis();
		int steps = Math.round(Math.abs(degrees) / 1.5f);
		act(() -> {
			for (int i = -1; i <= steps + 1; i++) {
				double angle = Math.toRadians(-90 + Math.signum(degrees) * 1.5 * Math.max(0, Math.min(i, steps)));
				int action = i < 0 ? MotionEvent.ACTION_DOWN : i > steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
				MotionEvent event = MotionEvent.obtain(down, down + 10L * (i + 1), action,
						(float) (cx + radius * Math.cos(angle)), (float) (cy + radius * Math.sin(angle)), 0);
				view.dispatchTouchEvent(event);
				event.recycle();
			}
		});
	}

	/** Shows a code of this format to the camera that the screen has on (a scanner view). */
	public void scan(BarcodeFormat format, String text) {
		ZXingScannerView camera = current() == null ? null : camera(current().getWindow().getDecorView());
		act(() -> {
			if (camera == null || !camera.scan(new Result(text, null, null, format)))
				throw new IllegalStateException("no camera is on at " + screenName());
		});
	}

	private static ZXingScannerView camera(View view) {
		if (view instanceof ZXingScannerView && view.isShown())
			return (ZXingScannerView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ZXingScannerView found = camera(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	/** Presses back: closes the open dialog, or else goes back from the screen. */
	public void back() {
		Dialog dialog = dialog();
		Activity activity = current();
		act(() -> {
			if (dialog != null)
				dialog.onBackPressed();
			else if (activity != null)
				activity.onBackPressed();
		});
	}

	/** Clicks the button (or any view) showing this text in the open dialog. */
	public void dialogButton(String label) {
		Dialog dialog = dialog();
		if (dialog == null)
			throw new IllegalStateException("no dialog is open");
		View view = withText(dialog.getWindow().getDecorView(), label);
		if (view == null)
			throw new IllegalStateException("the dialog shows no " + label);
		act(view::performClick);
	}

	/** Clicks the view with this id name in the row of a list (list id name) that shows this text. */
	public void clickInRow(String listId, String row, String id) {
		AdapterView<?> list = (AdapterView<?>) shown(listId);
		for (int i = 0; i < list.getChildCount(); i++) {
			List<String> texts = new ArrayList<>();
			collectTexts(list.getChildAt(i), texts);
			View view = list.getChildAt(i).findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
			if (texts.contains(row) && view != null && view.isShown()) {
				act(view::performClick);
				return;
			}
		}
		throw new IllegalStateException("no row " + row + " with " + id + " is shown in " + listId);
	}

	/** Taps the first link in the text shown by the view with this id name (a finger's down and up on it). */
	public void tapLink(String id) {
		View view = shown(id);
		TextView text = (TextView) view;
		Spanned spanned = text.getText() instanceof Spanned ? (Spanned) text.getText() : null;
		URLSpan[] links = spanned == null ? new URLSpan[0] : spanned.getSpans(0, spanned.length(), URLSpan.class);
		if (links.length == 0 || text.getLayout() == null)
			throw new IllegalStateException(id + " shows no link");
		Layout layout = text.getLayout();
		int at = (spanned.getSpanStart(links[0]) + spanned.getSpanEnd(links[0])) / 2, line = layout.getLineForOffset(at);
		float x = layout.getPrimaryHorizontal(at) + text.getTotalPaddingLeft() - text.getScrollX();
		float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + text.getTotalPaddingTop() - text.getScrollY();
		act(() -> {
			long now = SystemClock.uptimeMillis();
			for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
				text.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		});
	}

	/**
	 * Taps the link showing this text on the page of the screen's WebView, which loads nothing
	 * here: the host fetches the page and then the link as the WebView would, and hands each
	 * address on the way (redirects too) to the app's WebViewClient, the one loaded last to
	 * onPageStarted and onPageFinished.
	 */
	public void tapWebLink(String text) {
		WebView view = webView(current().getWindow().getDecorView());
		if (view == null || view.getUrl() == null)
			throw new IllegalStateException("no web page is shown on " + screenName());
		Matcher link = Pattern.compile("<a href=\"([^\"]*)\"[^>]*>\\s*"
				+ Pattern.quote(text) + "\\s*</a>").matcher(fetch(view.getUrl(), false));
		if (!link.find())
			throw new IllegalStateException("the web page shows no link " + text);
		act(() -> {
			WebViewClient client = shadowOf(view).getWebViewClient();
			String to = URI.create(view.getUrl()).resolve(link.group(1)).toString(), next;
			for (; !client.shouldOverrideUrlLoading(view, to); to = URI.create(to).resolve(next).toString())
				if ((next = fetch(to, true)) == null) {
					client.onPageStarted(view, to, null);
					shadowOf(view).pushEntryToHistory(to);
					client.onPageFinished(view, to);
					return;
				}
		});
	}

	/** The page at a web address, or (redirects) the address that it sends on to, else null. */
	private static String fetch(String address, boolean redirect) {
		try {
			HttpURLConnection http = (HttpURLConnection) new URL(address).openConnection();
			http.setInstanceFollowRedirects(false);
			String page = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			return redirect ? http.getHeaderField("Location") : page;
		} catch (IOException e) {
			throw new IllegalStateException("the web page " + address + " does not load", e);
		}
	}

	private static WebView webView(View view) {
		if (view instanceof WebView && view.isShown())
			return (WebView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView found = webView(((ViewGroup) view).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	/** Puts the device at this position: a fix from the GPS and the network providers. */
	public void setLocation(double latitude, double longitude) {
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location location = new Location(provider);
			location.setLatitude(latitude);
			location.setLongitude(longitude);
			location.setAccuracy(10);
			location.setTime(System.currentTimeMillis());
			shadowOf(manager).setProviderEnabled(provider, true);
			shadowOf(manager).simulateLocation(location);
		}
		settle();
	}

	/** The map of the map fragment on the current screen, or null. */
	public GoogleMap map() {
		for (android.app.Fragment fragment : current().getFragmentManager().getFragments())
			if (fragment instanceof MapFragment)
				return ((MapFragment) fragment).getMap();
		return null;
	}

	/** Taps the marker with this title on the current screen's map. */
	public void clickMarker(String title) {
		toastsBefore = ShadowToast.shownToastCount();
		GoogleMap map = map();
		Marker marker = map == null ? null : map.getMarkers().stream().filter(m -> title.equals(m.getTitle()))
				.findFirst().orElse(null);
		if (marker == null)
			throw new IllegalStateException("no marker " + title + " on " + screenName());
		map.clickMarker(marker);
		settle();
	}

	/** Fires the app's next scheduled alarm now: its PendingIntent is sent as the system would. */
	public void fireAlarm() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
		if (next == null)
			throw new IllegalStateException("no alarm is scheduled");
		act(() -> alarms.fireAlarm(next));
	}

	/** The app's alarms still scheduled. */
	public List<ShadowAlarmManager.ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	/** The latest notification in the status bar, or null. */
	public Notification notification() {
		StatusBarNotification[] shown = notifications().getActiveNotifications();
		return shown.length == 0 ? null : shown[shown.length - 1].getNotification();
	}

	/** Taps the latest notification: sends its content intent; an auto-cancel one leaves the status bar. */
	public void openNotification() {
		StatusBarNotification[] shown = notifications().getActiveNotifications();
		if (shown.length == 0)
			throw new IllegalStateException("no notification is shown");
		StatusBarNotification latest = shown[shown.length - 1];
		act(() -> {
			try {
				latest.getNotification().contentIntent.send();
			} catch (PendingIntent.CanceledException e) {
				throw new IllegalStateException(e);
			}
			if ((latest.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0)
				notifications().cancel(latest.getTag(), latest.getId());
		});
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The text of the latest toast, or null. */
	public String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The dialog on top of the current screen, if one is showing. */
	public Dialog dialog() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			Context owner = dialogs.get(i).getContext();
			while (!(owner instanceof Activity) && owner instanceof ContextWrapper)
				owner = ((ContextWrapper) owner).getBaseContext();
			if (dialogs.get(i).isShowing() && owner == current())
				return dialogs.get(i);
		}
		return null;
	}

	/** The view with this id name that the user can see: in the open dialog, else on the screen. */
	public View shown(String id) {
		int res = app.getResources().getIdentifier(id, "id", app.getPackageName());
		if (res == 0)
			res = app.getResources().getIdentifier(id, "id", "android");
		View view = null;
		Dialog dialog = dialog();
		if (res != 0 && dialog != null)
			view = dialog.findViewById(res);
		if (res != 0 && view == null && dialog == null && current() != null)
			view = current().findViewById(res);
		if (view == null || !view.isShown())
			throw new IllegalStateException("no " + id + " is shown on " + screenName() + "\n" + describe());
		return view;
	}

	private static View withText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE)
			return null;
		if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString().trim()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	// ---- reading the screen ----

	public String screenName() {
		return current() == null ? "(no screen)" : current().getClass().getSimpleName();
	}

	/** What the screen shows: its texts, fields, buttons, choices and lists, then an open dialog. */
	public String describe() {
		StringBuilder out = new StringBuilder("== ").append(screenName());
		Activity activity = current();
		if (activity == null)
			return out.append('\n').toString();
		out.append("  \"").append(activity.getTitle()).append("\"\n");
		walk(activity.findViewById(android.R.id.content), out, "  ");
		GoogleMap map = map();
		if (map != null)
			out.append("  map: markers ").append(map.getMarkers().stream().map(Marker::getTitle).toList())
					.append(", circles ").append(map.getCircles().size()).append(", routes ")
					.append(map.getPolylines().stream().map(line -> line.getPoints().size() + " points").toList())
					.append(", camera at ").append(map.getCamera() == null ? "none" : map.getCamera().getTarget()).append('\n');
		Notification notification = notification();
		if (notification != null)
			out.append("  notification: ").append(notification.extras.getCharSequence(Notification.EXTRA_TITLE)).append(": ")
					.append(notification.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
		if (ShadowToast.shownToastCount() > toastsBefore)
			out.append("  toast: ").append(lastToast()).append('\n');
		Dialog dialog = dialog();
		if (dialog != null) {
			out.append("  dialog:\n");
			walk(dialog.getWindow().getDecorView(), out, "    ");
		}
		return out.toString();
	}

	private void walk(View view, StringBuilder out, String indent) {
		if (view == null || view.getVisibility() != View.VISIBLE)
			return;
		String id = idName(view);
		List<String> painted = painted(view);
		if (!painted.isEmpty())
			out.append(indent).append("painted ").append(id).append(": ").append(String.join(" | ", painted)).append('\n');
		if (view instanceof EditText) {
			EditText field = (EditText) view;
			out.append(indent).append("field ").append(id).append(": \"").append(field.getText()).append('"');
			if (field.getHint() != null)
				out.append(" (").append(field.getHint()).append(')');
			out.append('\n');
		} else if (view instanceof CompoundButton) {
			out.append(indent).append(((CompoundButton) view).isChecked() ? "[x] " : "[ ] ").append(id)
					.append(": ").append(((CompoundButton) view).getText()).append('\n');
		} else if (view instanceof Button) {
			out.append(indent).append("button ").append(id).append(": ").append(((Button) view).getText())
					.append(view.isEnabled() ? "" : " (disabled)").append('\n');
		} else if (view instanceof TextView) {
			if (((TextView) view).getText().length() > 0)
				out.append(indent).append(((TextView) view).getText()).append('\n');
		} else if (view instanceof Spinner) {
			Spinner spinner = (Spinner) view;
			out.append(indent).append("spinner ").append(id).append(": ")
					.append(spinner.getSelectedItemPosition() < 0 ? "" : rowText(spinner, spinner.getSelectedItemPosition()))
					.append('\n');
		} else if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			out.append(indent).append("list ").append(id).append(":\n");
			for (int i = 0; i < Math.min(list.getCount(), 40); i++)
				out.append(indent).append("  ").append(i).append(": ").append(rowText(list, i)).append('\n');
		} else if (view instanceof WebView) {
			ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
			ShadowWebView.LoadData plain = shadowOf((WebView) view).getLastLoadData();
			String html = data != null ? data.data : plain != null ? plain.data : null;
			out.append(indent).append("web page ").append(((WebView) view).getUrl() != null || html == null
					? ((WebView) view).getUrl() : html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim())
					.append('\n');
		} else if (view instanceof NumberPicker) {
			out.append(indent).append("picker ").append(id).append(": ").append(((NumberPicker) view).getValue()).append('\n');
		} else if (view instanceof ViewGroup) {
			if (view.hasOnClickListeners() && !id.isEmpty())
				out.append(indent).append("tap ").append(id).append('\n');
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				walk(((ViewGroup) view).getChildAt(i), out, indent);
		} else if (view instanceof ImageView && view.hasOnClickListeners()) {
			out.append(indent).append("button ").append(id).append(view.getContentDescription() == null ? ""
					: ": " + view.getContentDescription()).append('\n');
		}
	}

	/** The texts that a view of the app's own (not a framework widget) paints itself. */
	private static List<String> painted(View view) {
		List<String> texts = new ArrayList<>();
		if (view.getClass().getName().startsWith("android") || view.getWidth() == 0 || view.getHeight() == 0)
			return texts;
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				if (!text.isEmpty())
					texts.add(text);
			}

			@Override
			public void drawTextOnPath(String text, Path path, float h, float v, Paint paint) {
				texts.add(text);
			}
		});
		return texts;
	}

	/** The texts that row i of a spinner or list shows, joined with " | ". */
	private static String rowText(AdapterView<?> list, int i) {
		List<String> texts = rowTexts(list, i);
		return texts.isEmpty() ? String.valueOf(list.getAdapter().getItem(i)) : String.join(" | ", texts);
	}

	private static List<String> rowTexts(AdapterView<?> list, int i) {
		List<String> texts = new ArrayList<>();
		collectTexts(list.getAdapter().getView(i, null, list), texts);
		return texts;
	}

	private static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
	}

	private String idName(View view) {
		if (view.getId() == View.NO_ID)
			return "";
		try {
			return app.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return "#" + view.getId();
		}
	}

	@Override
	public void close() {
		while (!stack.isEmpty()) // the app is closed: its activities end (and stop their timers)
			stack.pop().destroy();
		server.stop();
		System.clearProperty("stub.server");
		System.setSecurityManager(previousManager);
		pool.shutdownNow();
	}
}
