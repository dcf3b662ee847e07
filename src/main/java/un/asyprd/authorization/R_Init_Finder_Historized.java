/*
 * Fills an attached finder's date criteria from a data field supplied at construction: on a
 * PrepareAttachedFinderEvent it puts that field's content into the search criteria for DAT.BEG and
 * DAT.END. Other event types are ignored.
 */
package un.asyprd.authorization;

import so.kernel.core.DataField;
import so.kernel.core.FindItemStructure;
import so.kernel.core.FinderInfo;
import so.kernel.core.KernelEvent;
import so.kernel.core.RuleInterface;
import so.kernel.core.events.PrepareAttachedFinderEvent;

public class R_Init_Finder_Historized implements RuleInterface,
    C_Authorization {
  private DataField df;

  public R_Init_Finder_Historized(DataField df) {
    this.df = df;
  }

  public void execute(KernelEvent kernelevent) {
    if (kernelevent instanceof PrepareAttachedFinderEvent) {
      PrepareAttachedFinderEvent pafe = (PrepareAttachedFinderEvent)
          kernelevent;
      FinderInfo fi = pafe.getFinderInfo();

      FinderInfo.SearchableInfo si = fi.getSearchFldInfo(FinderInfo.ds("DAT").
          de("BEG"));
      si.getFindItemStructure().setFirstValue(df.getContent());
      si.getFindItemStructure().setOperation(1);

      si = fi.getSearchFldInfo(FinderInfo.ds("DAT").de("END"));
      si.getFindItemStructure().setFirstValue(df.getContent());
      si.getFindItemStructure().setOperation(3);

      // Built from the END criterion after its value is set, so the OR alternative searches the
      // same date under operation 7.
      FindItemStructure fis = new FindItemStructure(si.
          getFindItemStructure());
      fis.setOperation(7);

      si.getFindItemStructure().setOrStatement(fis);

    }

  }
}
