// Stand-in for the team platform: one delivery of a component history.
package com.ibm.team.filesystem.client.internal.era;

public class DeliveryInfo {
}
