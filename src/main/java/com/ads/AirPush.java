/*
 * Holds process-wide SDK state (a test-mode flag, the API key, the app id and a one-shot init
 * flag) and performs one-time setup. Only the first init call does any work. It gathers
 * integration issues from package, permission and creative-parser checks and reports them without
 * stopping. It then stores the credentials and initializes the helpers in a fixed order, ending
 * with an optional reflective registration. getApiKey and getAppId throw until init has stored the
 * values, so they are usable only after init.
 */
package com.ads;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.util.Log;

import app.loader.NativeBridge;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AirPush {

   /**
    * Read through isTestModeEnabled when request URLs are built; it can be set but never cleared.
    */
   private static boolean testMode;

   private static String apiKey = null;

   private static String appId = null;

   /**
    * Set by the first init call and never reset, so every later init call only logs a warning and
    * returns.
    */
   private static AtomicBoolean inited = new AtomicBoolean(false);

   /**
    * Enables test mode, which switches ad requests to the test endpoint.
    */
   public static void enableTestMode() {
      testMode = true;
   }

   public static String getApiKey() {
      if (apiKey == null) {
         throw new NotInitializedException();
      }
      return apiKey;
   }

   public static String getAppId() {
      if (appId == null) {
         throw new NotInitializedException();
      }
      return appId;
   }

   @MainThread
   public static void init(
      @NonNull Context context,
      @NonNull String apiKey,
      @NonNull String appId
   ) {
      // compareAndSet lets exactly one caller through even if init is called twice at once; the
      // flag is set before any check runs, so init still counts as done when checks report issues.
      if (!inited.compareAndSet(false, true)) {
         String msg = NativeBridge.getString("");
         Log.w(NativeBridge.getString(""), msg);
         return;
      }
      // The application context is kept so the helpers below do not hold on to the caller's
      // activity.
      context = context.getApplicationContext();
      PackageChecker checker = new PackageChecker(context);
      final ArrayList<String> issues = new ArrayList<>();
      // The secondary check runs only when the primary one passes, so at most one package issue is
      // recorded.
      if (!checker.checkPrimary()) {
         issues.add(NativeBridge.getString(""));
      } else if (!checker.checkSecondary()) {
         issues.add(NativeBridge.getString(""));
      }

      String[] permissions = PackageChecker.requestedPermissions(checker.packageInfo);
      String permission = NativeBridge.getString("");
      if (!PackageChecker.containsPermission(permissions, permission)) {
         issues.add((NativeBridge.getString("") + permission + NativeBridge.getString("")));
      }

      permission = NativeBridge.getString("");
      if (!PackageChecker.containsPermission(permissions, permission)) {
         issues.add((NativeBridge.getString("") + permission + NativeBridge.getString("")));
      }

      boolean parserFound = AdInfo.findCreativeParserClass(NativeAdBanner.class) != null;
      if (!parserFound) {
         String issue = NativeBridge.getString("");
         issues.add(issue);
      }

      // Issues never abort init; each is numbered from 1 in the report, so two issues give lines
      // starting with 1 and 2, and the report is both posted and logged.
      if (!issues.isEmpty()) {
         StringBuilder report = new StringBuilder(NativeBridge.getString(""));
         for (int i = 0; i < issues.size(); i++) {
            report.append(i + 1).append(NativeBridge.getString("")).append(issues.get(i)).append('\n');
         }
         ErrorReporter.postOnMainThread(context, report.toString());
         Log.w(NativeBridge.getString(""), report.toString());

      }

      // Credentials are stored only after the checks, so getApiKey and getAppId still throw while
      // the checks above run.
      AirPush.apiKey = apiKey;
      AirPush.appId = appId;

      // Helpers get the application context in this order, and the cache is cleared after storage
      // setup.
      ConfigLoader.initialize(context);
      EventTracker.initialize(context);
      SettingsLoader.initialize(context);
      ResourceLoader.initialize(context);
      StorageInitializer.initialize(context);
      CacheManager.clearCache(context);
      LocationSettings.initialize(context);

      // Optional reflective registration; any failure is ignored.
      try {
         // The target method is looked up as taking a Context and an array of a second class; it
         // is invoked statically with a one-element array holding an instance made by the
         // no-argument constructor.
         Class<?> targetClass = Class.forName(NativeBridge.getString(""));
         Method method = targetClass.getMethod(
            NativeBridge.getString(""),
            Context.class, Array.newInstance(Class.forName(NativeBridge.getString("")), 0).getClass());

         Class<?> implClass = Class.forName(NativeBridge.getString(""));
         Object instance = implClass.getConstructor().newInstance();

         Object instances = Array.newInstance(Class.forName(NativeBridge.getString("")), 1);
         Array.set(instances, 0, instance);
         method.invoke(null, context, instances);
      } catch (Throwable ignored) {
      }
   }

   public static boolean isInited() {
      return inited.get();
   }

   public static boolean isTestModeEnabled() {
      return testMode;
   }
}
