/*
 * Checks that the preference code and country-of-origin code form a pair listed in the UN_PRF_CTY
 * reference table. The check runs only when both codes are non-blank after trimming. It uses the
 * server date as the table's effective date rather than the document's WDE field. A missing pair
 * raises one error addressed to both fields together.
 */
package un.asyprd.authorization;

import java.util.Date;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

import un.asyprd.sharedUtils.ServerDate;
import un.kernel.core.ArefHTCompatible;
import un.kernel.core.VerifierDelegator;

/**
 * Checks that the preference code is compatible with the country of origin.
 */
public class R_PrfCty extends Rule implements C_Authorization {

  public void apply(KernelEvent e) {

    // Initialisation
    DataField d = e.getDataField();
    D_Authorization doc = (D_Authorization) d.getDocument();
    if (doc == null) {
      return;
    }
    if ("".equals(doc.ds("PRF").de("COD").getString("").trim())) {
      return;
    }
    if ("".equals(doc.ds("CTY").ds("ORG").de("COD").getString("").trim())) {
      return;
    }
    String pref = doc.ds("PRF").de("COD").getString("").trim();
    String ctyOrigin = doc.ds("CTY").ds("ORG").de("COD").getString("").trim();
    ArefHTCompatible verifier = VerifierDelegator.getVerifier(doc);

    // Data effective as of the server date
    ServerDate s_date = new ServerDate();
    s_date.initServerDate(doc, e);
    // ServerDate is used directly as the Date for the lookup, since it is a Date.
    Date now = s_date;

    boolean found =
        verifier.contains("UN_PRF_CTY", now,
                          new String[] {"PRF_COD", "CTY_COD"},
                          new Object[] {pref, ctyOrigin});
    if (!found) {
      // The destination list comes first here, so the message is attached to both fields rather
      // than to one.
      setError(getList(new MessageDestination[] {doc.ds("PRF").de("COD"),
                       doc.ds("CTY").ds("ORG").de("COD")}),
               lng("Preference code incompatible with country of origin"),
               KernelEventConstants.DATA_VERIFY);
    } // endif (not found)
  }

  private static String lng(String p) {
    return IntlObj.createMessage("un.asyprd", p);
  }

}
