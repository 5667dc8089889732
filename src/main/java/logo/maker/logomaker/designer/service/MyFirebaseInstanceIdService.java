package logo.maker.logomaker.designer.service;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIdService extends FirebaseMessagingService {

   /**
    * Overrides onNewToken only to pass the token unchanged to the superclass.
    */
   @Override
   public void onNewToken(String mToken) {
      super.onNewToken(mToken);
   }
}
