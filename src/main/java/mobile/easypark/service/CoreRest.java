/*
 * A generic request helper that maps replies into OutputData beans. The constructor fixes an
 * HttpClient for the URL and a Gson configured for the output class. doService lets the InputData
 * write its parameters into that client, executes the request, deserialises the body, and throws
 * CoreException on FAIL. The client, input and output live in instance fields, so repeated calls
 * on one CoreRest reuse the same HttpClient.
 */
package mobile.easypark.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.bean.service.InputData;
import mobile.easypark.bean.service.OutputData;
import mobile.easypark.bean.service.ReturnType;
import mobile.easypark.exception.CoreException;
import mobile.easypark.http.HttpClient;
import mobile.easypark.http.HttpRequestMethod;

public class CoreRest<I extends InputData, O extends OutputData<O>> {
	private I inputData;
	private O outputData;
	private HttpClient client = null;

	private Gson gson = null;
	private Class<O> outputClazz = null;

	/**
	 * newInstance needs an accessible no-argument constructor on the output class, or it throws
	 * InstantiationException or IllegalAccessException.
	 */
	public CoreRest(String url, Class<O> outputClazz)
			throws InstantiationException, IllegalAccessException {

		client = new HttpClient(url);

		// A fresh output instance, preset to FAIL, serves as the type adapter for the output class
		O output = outputClazz.newInstance();
		output.setReturnType(ReturnType.FAIL);
		this.outputClazz = outputClazz;
		gson = new GsonBuilder().registerTypeAdapter(outputClazz, output)
				.create();
	}

	public O doService(I type, HttpRequestMethod requestMethod)
			throws UnsupportedEncodingException, IllegalStateException,
			IOException, CoreException {
		return doService(type, requestMethod, true);
	}

	/**
	 * When saveData is true, the raw JSON is stored in JsonResponseString. This happens only after
	 * the FAIL check passes.
	 */
	public O doService(I type, HttpRequestMethod requestMethod, boolean saveData)
			throws UnsupportedEncodingException, IllegalStateException,
			IOException, CoreException {
		inputData = type;
		initParameters();
		String json = getResponse(requestMethod);
		outputData = fromJSON(json);
		if (outputData.returnType == ReturnType.FAIL) {
			throw new CoreException(outputData.ErrorMessage);
		}
		if (saveData) {
			outputData.JsonResponseString = json;
		}
		return outputData;
	}

	/**
	 * Uses GET and keeps the raw JSON.
	 */
	public O doService(I type) throws UnsupportedEncodingException,
			IllegalStateException, IOException, CoreException {
		return doService(type, HttpRequestMethod.GET);
	}

	public O fromJSON(String json) {
		outputData = gson.fromJson(json, outputClazz);
		return outputData;
	}

	private void initParameters() {
		inputData.toParameters(client);
	}

	private String getResponse(HttpRequestMethod requestMethod)
			throws UnsupportedEncodingException, IllegalStateException,
			IOException, CoreException {
		client.execute(requestMethod);
		return client.getResponse();
	}

	/**
	 * Sends a GET and never reads the reply, so no parsing or FAIL check happens.
	 */
	public void ExecuteOnly(final I param) throws UnsupportedEncodingException,
			IllegalStateException, IOException {
		inputData = param;
		initParameters();
		client.execute(HttpRequestMethod.GET);
	}
}
