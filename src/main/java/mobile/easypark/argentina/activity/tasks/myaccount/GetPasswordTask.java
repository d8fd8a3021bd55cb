/*
 * Retrieves the password format rules for an operator as a PasswordRegex and returns it as the
 * task result, tagged TaskType.GET_PASSWORD. Nothing is stored on ClientApplication, and no
 * PostExecute is overridden here.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.bean.PasswordRegex;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.PasswordService;

public class GetPasswordTask extends AsyncTaskBase<Void, Integer, PasswordRegex, DefaultBaseActivity> {

    private String operator;

    public GetPasswordTask(DefaultBaseActivity a, String operator) {
        super(a, TaskType.GET_PASSWORD);
        this.operator = operator;
    }

    @Override
    protected PasswordRegex BackgroundJob(Void... params) throws UnsupportedEncodingException,
            IllegalStateException, NoResultsException, NullOrFalseSuccess,
            NullOrEmptyResponseException, IOException, Exception {
        Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");

        PasswordService ps = new PasswordService();
        // The service both requests and parses the format, so an already built object comes back.
        // Whatever it returns, including null, is passed on unchanged as the result.
        PasswordRegex passwordRegex = ps.getPasswordFormat(operator);

        Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END");

        return passwordRegex;
    }
}
