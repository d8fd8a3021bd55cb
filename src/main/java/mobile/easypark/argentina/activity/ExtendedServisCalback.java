/*
 * Routes each finished task to one abstract hook per task type, so subclasses implement handlers
 * instead of switching on TaskType. The base handler runs first, so an ABOUT result both shows the
 * base About dialog and reaches servisCallbackAbout. The checks are independent ifs with disjoint
 * conditions, so any task type reaches at most one hook, and types not listed here reach only the
 * base handler.
 */
package mobile.easypark.argentina.activity;

import mobile.easypark.bean.TaskType;

public abstract class ExtendedServisCalback extends DefaultBaseActivity
{

	@Override
	public void TaskCompleted(TaskType taskType, Object result)
	{
		super.TaskCompleted(taskType, result);
		// Starting a park and starting by QR share one hook, as do the two stop types below; these
		// hooks may receive a null result.
		if(taskType == TaskType.START_PARK || taskType == TaskType.START_QR_TASK)
		{
			servisCallbackStartParking(taskType, result);
		}
		if(taskType == TaskType.PARK_INFO){
			servisCallbackParkingInfo(taskType, result);
		}
		if(taskType == TaskType.PARK_LOT_INFO){
			servisCallbackParkingLotInfo(taskType, result);
		}
		if(taskType == TaskType.STOP_PARK || taskType == TaskType.STOP_QR_TASK){
			servisCallbackParkingStop(taskType, result);
		}
		if (taskType == TaskType.ABOUT)
		{
			servisCallbackAbout(taskType,result);
		}
		// Only the all-cities info and balance results are dropped when null, before their hooks
		// are called.
		if(taskType == TaskType.CITY_INFO_ALL_CITIES && result != null)
		{
			servisCallbackCityInfo(taskType,result);
		}
		if(taskType == TaskType.REMINDER)
		{
			servisCallbackReminder(taskType,result);
		}
		if(taskType == TaskType.ACTIVE_EVENT)
		{
			servisCallbackActiveEvent(taskType,result);
		}
		if (taskType == TaskType.BALANCE && result != null)
		{
			servisCallbackBalance(taskType,result);
		}
		if(taskType == TaskType.LAST_PARKS)
		{
			servisCallbackLastPark(taskType,result);
		}
		if(taskType == TaskType.MAX_TIME_EVENT)
		{
			servisCallbackMaxTime(taskType,result);
		}
		if(taskType == TaskType.OPEN_GATE)
		{
			servisCallbackOpenGate(taskType,result);
		}

	}



	protected abstract void servisCallbackStartParking(TaskType taskType, Object result);

	protected abstract void servisCallbackParkingStop(TaskType taskType, Object result);

	protected abstract void servisCallbackParkingLotInfo(TaskType taskType, Object result);

	protected abstract void servisCallbackParkingInfo(TaskType taskType, Object result);

	protected abstract void servisCallbackAbout(TaskType taskType, Object result);

	protected abstract void servisCallbackCityInfo(TaskType taskType, Object result);

	protected abstract void servisCallbackReminder(TaskType taskType, Object result);

	protected abstract void servisCallbackActiveEvent(TaskType taskType, Object result);

	protected abstract void servisCallbackBalance(TaskType taskType,Object result);

	protected abstract void servisCallbackLastPark(TaskType taskType,Object result);

	protected abstract void servisCallbackMaxTime(TaskType taskType,Object result);

	protected abstract void servisCallbackOpenGate(TaskType taskType,Object result);


}
