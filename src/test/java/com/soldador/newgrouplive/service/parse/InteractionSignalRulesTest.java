/*
 * Builds room signals the way the live room receives them and reads them back through
 * InteractiveQuestionsParser. A signal is an envelope whose body and the body's data are JSON text
 * nested as strings, with an optional session context. The tests share the RoomModel singleton:
 * each sets the student id, live status mode or room status on it before or after parsing, as the
 * parser and the parsed message read or write that room state.
 */
package com.soldador.newgrouplive.service.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.callerex.gsl.manager.signal.GslSignalMessage;
import com.soldador.newgrouplive.config.LiveStatusMode;
import com.soldador.newgrouplive.config.RoomModel;
import com.soldador.newgrouplive.service.entity.InteractionSignalMsg;
import com.soldador.newgrouplive.service.entity.LiveStatusEntity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Room signals: an interaction signal as the live room receives it, read by the room's own parser
 * (PK sides, players, session scope filtering by who is teaching now, ranking type kept on the room).
 */
@RunWith(RobolectricTestRunner.class)
public class InteractionSignalRulesTest {

    /**
     * Nests data inside body and body inside the envelope as strings, so the parser has to parse
     * each level in turn.
     */
    private static String signal(JSONObject data, String sessionContext) throws JSONException {
        JSONObject body = new JSONObject().put("code", 1000042).put("message", "pk").put("messageId", "m-7")
                .put("data", data.toString());
        JSONObject envelope = new JSONObject().put("code", "SUCCESS").put("body", body.toString());
        // The session context is itself JSON text and is added only when given; with null the
        // parsed message has no scope to filter by.
        if (sessionContext != null) envelope.put("sessionContext", sessionContext);
        return envelope.toString();
    }

    @Test
    public void pkSignalFillsOwnOrOpponentSideAndGroupScore() throws JSONException {
        // The own side is matched against this room id: S10001 is listed in players, so its role 2
        // becomes the own role and opponentPlayers fills the opponent side.
        RoomModel.getInstance().setSoldaDorId("S10001");
        JSONObject data = new JSONObject().put("roomId", "R1").put("groupType", 1)
                .put("judge", "win").put("total", "12")
                .put("players", new org.json.JSONArray().put(new JSONObject()
                        .put("playerId", "S10001").put("playerName", "Me").put("playerRole", 2)))
                .put("opponentPlayers", new org.json.JSONArray().put(new JSONObject()
                        .put("playerId", "S20002").put("playerName", "Rival")));
        GslSignalMessage<InteractionSignalMsg> message = new InteractiveQuestionsParser().parseMessage(signal(data, null));
        InteractionSignalMsg body = message.getBody();

        assertEquals(1000042, message.getType());
        assertEquals("m-7", body.getMessageId());
        assertEquals("S10001", body.getOwnAxgStudentId());
        assertEquals(Integer.valueOf(2), body.getOwnAxgStudentRole());
        assertEquals("S20002", body.getOpponentAxgStudentId());
        assertEquals("Rival", body.getOpponentAxgStudentName());
        // groupType 1 is the group's own score; the PK-side score stays empty.
        assertEquals("12", body.getGroup().getTotal());
        assertNull(body.getGroupPk());
    }

    @Test
    public void sessionScopeLetsThroughOnlyTheRoomTeachingNow() throws JSONException {
        JSONObject data = new JSONObject().put("roomId", "R1");
        // Scope 2 marks the signal for the group (tutor) room.
        InteractionSignalMsg forTutor = new InteractiveQuestionsParser()
                .parseMessage(signal(data, "{\"scope\":2}")).getBody();

        // allowSignalMsg is checked against the current mode when called, so the same parsed
        // message is refused while the lecturer teaches and let through once the assistant does.
        RoomModel.getInstance().setLiveStatusMode(LiveStatusMode.TEACHER_LIVING);
        assertFalse(forTutor.getSessionContext().allowSignalMsg());
        RoomModel.getInstance().setLiveStatusMode(LiveStatusMode.ASSISTANT_LIVING);
        assertTrue(forTutor.getSessionContext().allowSignalMsg());
    }

    @Test
    public void rankingTypeIsKeptOnTheRoomAndABrokenSignalIsRefused() throws JSONException {
        LiveStatusEntity status = new LiveStatusEntity();
        // The room status goes on the room before parsing because the parser writes rankingType
        // into that same object.
        RoomModel.getInstance().setRoomStatus(status);
        new InteractiveQuestionsParser().parseMessage(signal(new JSONObject().put("rankingType", "2"), null));
        assertEquals("2", status.getRankingType());

        try {
            // An envelope with a code but no body throws JSONException, and no message is
            // produced.
            new InteractiveQuestionsParser().parseMessage("{\"code\":\"SUCCESS\"}");
            throw new AssertionError("a signal without a body must not parse");
        } catch (JSONException expected) {
            // the room drops it
        }
    }
}
