/*
 * Holds the key-value parameters parsed from a content string and returns them as strings that are
 * never null, with name and label read through the same lookup.
 */
package app.core.ad.manager;

import java.util.HashMap;

import app.image.core.load.ConstantsHolder;
import app.core.device.crypto.DecryptKt;

public class PageView {
   public HashMap<String, String> params = null;

   public String getName() {
      return this.getParam(DecryptKt.decrypt2(new byte[] {}, 6));
   }

   public String getLabel() {
      return this.getParam(DecryptKt.decrypt2(new byte[] {}, 41));
   }

   /**
    * The parsed map is kept only when it contains the required key; otherwise the earlier params
    * stay in place and false is returned.
    */
   public boolean parse(String content) {
      HashMap<String, String> params = ConstantsHolder.parseExtras(content);
      if (params != null && params.containsKey(DecryptKt.decrypt2(new byte[] {}, 239))) {
         this.params = params;
         return true;
      } else {
         return false;
      }
   }

   public String getParam(String key) {
      String value = null;
      if (this.params != null) {
         value = this.params.get(key);
      }

      // A missing key and a view that was never parsed both give an empty string rather than null.
      return value == null ? "" : value;
   }
}
