// Stand-in for the team platform: a file whose content cannot be encoded for check-in.
package com.ibm.team.filesystem.client.operations;

public interface IEncodingUploadFailure {
}
