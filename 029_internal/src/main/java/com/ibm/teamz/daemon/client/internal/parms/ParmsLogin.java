package com.ibm.teamz.daemon.client.internal.parms;

import com.ibm.team.filesystem.client.rest.TracerObscure;

/**
 * ParmsLogin represent parms passed into login()
 *
 */
@TracerObscure({"password", "proxyPassword"})
public class ParmsLogin extends BaseParms  {

  /**
   * URL of the repository
   */
  public String repositoryUrl;

  /**
   * The user id for authentication
   */
  public String userId;

  /**
   * The password for authentication
   */
  public String password;

  /**
   * A X-IBM-DaemonLocaleAndTimeZone string indicating the
   * locale and timezone of the client
   */
  public String timezone;

  /**
   * The current system date
   */
  public String currentDate;
  
  /**
   * The MVS Id
   */
  public String mvsId;
  
  /**
   * A list of mvs sandboxes from the clients current load list
   */
  public String[] mvsSandboxes;
  
  /**
   * A list of hfs sandboxes from the clients current load list
   */
  public String[] hfsSandboxes;
  
  /**
   * A full path description for the client property file
   */
  public String propertiesFile;

 
  /**
   * Constructor to support error handling
   */
  public ParmsLogin() {}

  
  /**
   * Constructor for normal Java client 
   * @param repositoryURL
   * @param userId
   * @param password
   * @param timezone
   * @param currentDate
   * @param mvsId
   * @param mvsSandboxes
   * @param hfsSandboxes
   * @param propertiesFile
   */
  public ParmsLogin(String repositoryURL, String userId, String password, String timezone, String currentDate, String mvsId, 
          String[] mvsSandboxes, String[] hfsSandboxes, String propertiesFile) {

      // No client key is set here; only the implicit super() runs.
      this.repositoryUrl = repositoryURL;
      this.userId = userId;
      // password is named in @TracerObscure, so renaming this field means changing that annotation
      // entry too.
      this.password = password;
      this.timezone = timezone;
      this.currentDate = currentDate;
      this.mvsId = mvsId;
      // Both sandbox arrays are stored as given, not copied.
      this.mvsSandboxes = mvsSandboxes;
      this.hfsSandboxes = hfsSandboxes;
      this.propertiesFile = propertiesFile;
  }
  

  // Performs no checks. A null password or repositoryUrl is passed on unchanged.
  public void validate(String requestName,
      Object... path) {
  }

}
