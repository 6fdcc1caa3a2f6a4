// Stand-in for the team platform: a file whose line delimiters cannot be converted for check-in.
package com.ibm.team.filesystem.client.operations;

public interface ILineDelimiterUploadFailure {
}
