package logo.maker.logomaker.designer.service;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseInstanceIdService extends FirebaseMessagingService {

   /**
    * Overrides q only to pass the token unchanged to the superclass.
    */
   @Override
   public void q(String mToken) {
      super.q(mToken);
   }
}
