/*
 * Approval states, each tied to an integer id from 0 to 2.
 */
package mobile.easypark.bean;

public enum ApprovalStatus {

	WAITING_FOR_APPORVAL(0), APPROVE(1), REJECTED(2);

	private int approvalStatusId;

	private ApprovalStatus(int approvalStatusId) {
		this.approvalStatusId = approvalStatusId;
	}

}
