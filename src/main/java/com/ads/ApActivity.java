/*
 * Hosts an ad screen driven by a serializable ActivityData passed in the launch intent. The static
 * start methods put the data, and optionally a Messenger, into the intent and set NEW_TASK, so a
 * non-activity context can launch it. onCreate either finishes at once when a boolean extra is
 * set, or reads the data, attaches the messenger and forwards creation. Back presses,
 * configuration changes and pauses then go to the same data object, and the other lifecycle
 * overrides only call super.
 */
package com.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Messenger;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.loader.NativeBridge;

public class ApActivity extends Activity {

   /**
    * Stays null when onCreate finishes early; onConfigurationChanged guards for that case.
    */
   private ActivityData adData;


   public static void start(Context context, ActivityData data) {
      Intent intent = new Intent(context, ApActivity.class)
         .putExtra(NativeBridge.getString(""), data);
      // NEW_TASK is required when the context is not an activity, such as an application context.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
   }

   public static void start(Context context, ActivityData data, Messenger messenger) {
      Intent intent = new Intent(context, ApActivity.class)
         .putExtra(NativeBridge.getString(""), data);
      intent.putExtra(NativeBridge.getString(""), messenger);

      // NO_ANIMATION also skips the window transition for this launch.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
      context.startActivity(intent);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public void onBackPressed() {
      // super is not called, so the activity closes on back only if the data object closes it.
      adData.onBackPressed(this);
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      if (adData != null) {
         adData.onConfigurationChanged(this);
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Checked before the data is read, so an intent carrying only this flag finishes without any
      // ad data.
      boolean shouldFinish = getIntent().getBooleanExtra(NativeBridge.getString(""), false);
      if (shouldFinish) {
         finish();
         return;
      }
      adData = (ActivityData) getIntent().getSerializableExtra(NativeBridge.getString(""));
      Messenger messenger = getIntent().getParcelableExtra(NativeBridge.getString(""));
      if (messenger != null) {
         // The messenger is attached before onCreate is forwarded, so the data object has it
         // during creation.
         adData.setMessenger(messenger);
      }
      adData.onCreate(this);
   }


   @Override
   protected void onDestroy() {
      super.onDestroy();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      return super.onKeyDown(keyCode, event);
   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
   }

   @Override
   protected void onPause() {
      super.onPause();
      adData.onPause(this);
   }

   @Override
   protected void onRestart() {
      super.onRestart();
   }

   @Override
   protected void onResume() {
      super.onResume();
   }

   @Override
   protected void onStart() {
      super.onStart();
   }

   @Override
   protected void onStop() {
      super.onStop();
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      return super.onTouchEvent(event);
   }

   @Override
   protected void onUserLeaveHint() {
      super.onUserLeaveHint();
   }
}
