/*
 * Drives OtpService's validate call through Retrofit against a MockWebServer and records which
 * BaseOtpCallBack handler runs. Each case queues one response, enqueues the call, and waits on a
 * latch until a handler writes its label and the error body into a string. Statuses 400, 404, 409
 * and 502 each reach their own handler with the body passed through. Both 500 and a dropped
 * connection land in onError.
 */
package com.ralbetro.moreapp.api.service.otp;

import static org.junit.Assert.assertEquals;

import com.ralbetro.moreapp.injection.NetworkModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Each HTTP outcome of an OTP call reaches its own handler, through Retrofit against a local server. */
public class BaseOtpCallBackTest {

    private final MockWebServer server = new MockWebServer();
    private OtpService otpService;

    @Before
    public void setUp() throws IOException {
        server.start();
        // Runs callbacks directly on the thread that completes the call, so they fire without a
        // main-thread executor while the latch waits.
        otpService = new Retrofit.Builder()
                .baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create(NetworkModule.provideGson()))
                .callbackExecutor(Runnable::run)
                .build()
                .create(OtpService.class);
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    @Test
    public void eachErrorStatusReachesItsOwnHandler() throws Exception {
        assertEquals("bad request code", answerWith(400));
        assertEquals("not found code", answerWith(404));
        assertEquals("exists code", answerWith(409));
        assertEquals("marketing down code", answerWith(502));
        // None of the shown cases gives 500 a handler of its own, so it falls to onError and its
        // body is not read.
        assertEquals("error", answerWith(500));
    }

    @Test
    public void aNetworkFailureIsAnError() throws Exception {
        // The server drops the connection before answering, so the call fails with no HTTP status
        // at all.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));

        assertEquals("error", validate());
    }

    private String answerWith(int code) throws Exception {
        // The handler reads back the body "code", giving results such as "bad request code".
        server.enqueue(new MockResponse().setResponseCode(code).setBody("code"));
        return validate();
    }

    private String validate() throws InterruptedException {
        StringBuilder outcome = new StringBuilder();
        CountDownLatch done = new CountDownLatch(1);
        otpService.validateProvidedOtpCode("device-1", "123456").enqueue(new BaseOtpCallBack<OtpResponse>() {
            @Override
            public void onSuccess(OtpResponse response) {
                finish("success " + response.getValidUntil());
            }

            @Override
            public void onError() {
                finish("error");
            }

            @Override
            public void onBadRequest(ResponseBody errorBody) {
                finish("bad request " + read(errorBody));
            }

            @Override
            public void onOtpNotFound(ResponseBody errorBody) {
                finish("not found " + read(errorBody));
            }

            @Override
            public void onOtpExists(ResponseBody errorBody) {
                finish("exists " + read(errorBody));
            }

            @Override
            public void onMarketingV2NotRespond(ResponseBody errorBody) {
                finish("marketing down " + read(errorBody));
            }

            private void finish(String result) {
                outcome.append(result);
                done.countDown();
            }
        });
        // If no handler fires within ten seconds, await returns without failing, and the empty
        // outcome then fails the assertion instead.
        done.await(10, TimeUnit.SECONDS);
        return outcome.toString();
    }

    private static String read(ResponseBody body) {
        try {
            return body.string();
        } catch (IOException e) {
            return e.toString();
        }
    }
}
