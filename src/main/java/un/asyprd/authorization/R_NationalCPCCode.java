package un.asyprd.authorization;

import java.util.Date;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.MessageDestination;
import so.kernel.core.Rule;

import un.kernel.core.ArefHTCompatible;
import un.kernel.core.VerifierDelegator;

/**
 * This rule check the national CPC code field of an
 * Authorization document.
 * The check depends on Extended CPC code field into
 * Authorization document.
 */
public class R_NationalCPCCode extends Rule implements C_Authorization {

  /**
   * Checks the national procedure code against UN_CP4_CP3 as of the WDE date. The pair with the
   * extended code is tried first.
   */
  public void apply(KernelEvent e) {
    // Initialisation
    DataField d = e.getDataField();
    D_Authorization doc = (D_Authorization) d.getDocument();
    if (doc == null) {
      return;
    }
    // The extended code may be empty. The pair lookup then uses an empty CP4_COD.
    String fld_cp4 = doc.ds("CPC").de("EXT").getString("").trim();
    String fld_cp3 = doc.ds("CPC").de("NAT").getString("").trim();
    if (fld_cp3.equals("")) {
      return;
    }
    ArefHTCompatible verifier = VerifierDelegator.getVerifier(doc);

    // Date date of witch the data are effective
    Date wde = (Date) doc.de("WDE").getContent();

    boolean cp3found = false;
    // A matching pair ends the rule without error. Otherwise the national code is looked up on its
    // own.
    boolean cp3cp4found =
        verifier.contains("UN_CP4_CP3", wde,
                          new String[] {"CP3_COD", "CP4_COD"},
                          new Object[] {fld_cp3, fld_cp4});
    if (!cp3cp4found) {
      cp3found = verifier.contains("UN_CP4_CP3", wde, "CP3_COD", fld_cp3);
      if (!cp3found) {
        // Unknown National procedure code
        setError(doc.ds("CPC").de("NAT"),
                 lng("Unknown National procedure code"),
                 KernelEventConstants.DATA_VERIFY);
      }
      else {
        // A national code that is known but does not pair with the extended code is an error only
        // when an extended code is given. With an empty extended code it is accepted.
        if (!fld_cp4.equals("")) {
          // Extended procedure code and national procedure code incompatibility
          MessageDestination cleanCheck = getList(
               new MessageDestination[] {
            doc.ds("CPC").de("EXT"),
            doc.ds("CPC").de("NAT")} );
          // The error is placed on the national field, with both fields in the destination list.
          setError(doc.ds("CPC").de("NAT"),
                   lng(
              "Extended procedure code and national procedure code incompatible"),
              cleanCheck,
              KernelEventConstants.DATA_VERIFY);
        } // endif(fld_cp4.equals(""))
      }
    } // endif (cp3cp4found)
  }

  private static String lng(String p) {
    return IntlObj.createMessage("un.asyprd", p);
  }

}
