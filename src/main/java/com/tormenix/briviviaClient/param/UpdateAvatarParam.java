/*
 * Holds only the File for an avatar update, as a public field.
 */
package com.tormenix.briviviaClient.param;

import java.io.File;

public class UpdateAvatarParam {

    public File avatar;

}
