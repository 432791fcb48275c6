package com.callerex.gsl.manager.playback;

import static org.junit.Assert.assertTrue;

import com.callerex.gsl.GslSDK;
import com.callerex.gsl.common.GslException;
import com.callerex.gsl.common.GslRole;
import com.callerex.gsl.manager.room.GslRoomEventHandler;
import com.callerex.gsl.manager.room.GslRoomManager;
import com.callerex.gsl.manager.room.entity.GslRoomLoginParam;
import com.soldador.newgrouplive.service.entity.LiveInitEntity;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import host.AppHost;

/**
 * The group-room login step of the entry page (TransferActPresenter.loginLiveRoom), for tests that
 * open a room page themselves (GroupLiveRoomTest). The entry itself — live init, status, login,
 * playback and excellent-course routing — is walked by GroupLiveEntryRoutingTest.
 */
public class GroupPlaybackEntryTest {

    /** TransferActPresenter.loginLiveRoom: the SDK on the room server named by the sign-in data, then the login. */
    public static GslException loginAssistantRoom(LiveInitEntity room) {
        LiveInitEntity.LiveRoomSignDto dto = room.getAssistantLiveRoomSignDto();
        GslRoomLoginParam param = new GslRoomLoginParam();
        param.userName = dto.getUserName();
        param.userGroup = dto.getUserGroup();
        param.type = GslRole.STUDENT;
        param.requestId = dto.getRequestId();
        param.appId = Integer.parseInt(dto.getAppId());
        param.expire = dto.getExpire();
        param.sign = dto.getSign();
        param.random = dto.getRandom();
        param.tokenExpire = dto.getTokenExpire();
        param.roomId = Integer.parseInt(dto.getRoomId());
        param.userId = dto.getUserFlag();
        param.groupId = dto.getGroupId();
        param.subGroupId = dto.getSubGroupId();
        GslSDK.Configuration configuration = new GslSDK.Configuration();
        configuration.setApiHost(dto.getGslBasePath());
        GslSDK.INSTANCE.init(RuntimeEnvironment.getApplication(), configuration);
        AtomicReference<Object> outcome = new AtomicReference<>();
        GslRoomManager.getInstance().init();
        GslRoomManager.getInstance().registerRoomEventHandler(new GslRoomEventHandler() {
            @Override
            public void onInitialized() {
                outcome.set(Boolean.TRUE);
            }

            @Override
            public void onError(GslException e) {
                outcome.set(e);
            }
        });
        GslRoomManager.getInstance().login(param);
        assertTrue(AppHost.await(() -> outcome.get() != null));
        return outcome.get() instanceof GslException ? (GslException) outcome.get() : null;
    }
}
