/*
 * Builds the list of action names this enumeration type offers. The list is the built-in ACTIONS
 * plus each usable line of useractions.conf prefixed with "User_", sorted without regard to case.
 * The static initialiser computes it once into the shared ALLACTIONS, and calcActions can be
 * called again to rebuild it. enumValues hands out that array.
 */
package mellevex.types.enumeration;

import mellevex.imsession.IMEnvBase;
import mellevex.util.Helper;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public final class IMTypeACTN extends IMTypeEnum {
  /**
   * Built-in names, where case matters: "delete" and "Delete" are separate entries, and both stay
   * in the result because calcActions removes no duplicates.
   */
  private final static String[] ACTIONS = {
      "acknowledge",
      "acknowledgewebviewer",
      "acquire",
      "acquireupdate",
      "archive_get",
      "actionEnable",
      "actionEdit",
      "actionDisable",
      "actionDelete",
      "Cancel",
      "cfg",
      "Check In",
      "Check Out",
      "checkintegrity",
      "close",
      "cmhdelete",
      "cmhimport",
      "cmhmove",
      "componentrestart",
      "copy",
      "Create",
      "CreateCorrection",
      "customfieldssettings",
      "delete",
      "deleteReport",
      "Delete",
      "detach",
      "deviceadd",
      "devicedelete",
      "deviceedit",
      "devicehl7",
      "deviceprintercfg",
      "deviceqrsettings",
      "deviceservices",
      "edit",
      "Edit",
      "Edit Blocks by Group",
      "editreport",
      "endcdsession",
      "export",
      "fax",
      "forward",
      "fwd",
      "ifaceoper",
      "import",
      "importusers",
      "mainst",
      "merge",
      "mergeautocorrectionchanged",
      "mergecorrectionchanged",
      "mergepatient",
      "mergesources",
      "mergestudy",
      "moveshortcut",
      "noteadd",
      "notedel",
      "obsolete",
      "open",
      "order",
      "PACSDelete",
      "PACSStateChange",
      "PACSStateChangeOverride",
      "patientfolder",
      "PassWarning",
      "Password Creation",
      "PassError",
      "prefetch",
      "print",
      "Print",
      "purge",
      "put_to_archive",
      "qr_get",
      "qr_move",
      "qrarmove",
      "qrwlmove",
      "quickview",
      "reindex",
      "report",
      "reportfwd",
      "Reschedule",
      "retrieve",
      "Scan/Upload",
      "Schedule",
      "servercorrection",
      "serverdicom",
      "serverdisk",
      "serverfiltered",
      "serverhl7",
      "serverinstiution",
      "serverlocalip",
      "servernormality",
      "serverpriors",
      "serverproduct",
      "serverregular",
      "serversecurity",
      "servertimer",
      "shortcut",
      "signoff",
      "signon",
      "split",
      "start",
      "status",
      "stop",
      "timestamp",
      "unfinal",
      "Unschedule",
      "uploadFromViewer",
      "userCREATE",
      "userMODIFY",
      "userDELETE",
      "userfielderror",
      "viewreport",
      "webviewer"
  };

  /**
   * Each entry here also appears in ACTIONS. calcActions does not read this array, so editing it
   * leaves ALLACTIONS unchanged.
   */
  public static final String[] STUDY_LEVEL_ACTIONS = {
      "acquire",
      "archive_get",
      "close",
      "cmhdelete",
      "cmhimport",
      "cmhmove",
      "copy",
      "delete",
      "detach",
      "edit",
      "editreport",
      "export",
      "fax",
      "forward",
      "fwd",
      "ifaceoper",
      "import",
      "merge",
      "mergestudy",
      "moveshortcut",
      "noteadd",
      "notedel",
      "obsolete",
      "open",
      "order",
      "patientfolder",
      "prefetch",
      "print",
      "purge",
      "put_to_archive",
      "qr_get",
      "qr_move",
      "qrarmove",
      "qrwlmove",
      "quickview",
      "reindex",
      "report",
      "retrieve",
      "shortcut",
      "split",
      "status",
      "unfinal",
      "uploadFromViewer",
      "viewreport"
  };
  /**
   * Null until the static block runs, then replaced by a new array on every calcActions call.
   */
  public static String[] ALLACTIONS = null;

  static {
    // Runs at class load, so enumValues sees a filled array once the class is initialised.
    calcActions();
  }

  public static void calcActions() {
    List<String> list = new ArrayList<String>();
    for (int i = 0; i < ACTIONS.length; i++) {
      list.add(ACTIONS[i]);
    }
    // The file under the CONF directory is read first, and CASES_HOME/cfg is tried only if that
    // read yields null. If both are null, only the built-in names remain.
    String fileName = "useractions.conf";
    String text = Helper.readTextFile(IMEnvBase.getEnv("CONF") + "/" + fileName);
    if (text == null) {
      text = Helper.readTextFile(IMEnvBase.getEnv("CASES_HOME") + "/cfg/" + fileName);
    }
    if (text != null) {
      // Splits on newlines, and trim strips a trailing carriage return. For example, the line "
      // Review Case  " becomes "User_Review Case", while blank lines and lines starting with # are
      // skipped.
      StringTokenizer st = new StringTokenizer(text, "\n");
      while (st.hasMoreTokens()) {
        String s = st.nextToken().trim();
        if (!s.startsWith("#") && !"".equals(s)) {
          list.add("User_" + s);
        }
      }
    }
    ALLACTIONS = new String[list.size()];
    list.toArray(ALLACTIONS);
    ALLACTIONS = Helper.sortCaseInSensitive(ALLACTIONS);
  }

  /**
   * Returns the field itself rather than a copy, so later calls see any rebuild, and writes into
   * the returned array change the shared list.
   */
  public String[] enumValues() {
    return ALLACTIONS;
  }
}
