/*
 * A custom IM message that carries a vote. The receiving constructor turns UTF-8 JSON bytes into a
 * VoteMessageJson, and encode turns that object back into UTF-8 JSON bytes, so a round trip keeps
 * every field that Gson maps.
 */
package com.daldarix.yaooapatriarch.center_unit.imlib.customer_message;

import com.google.gson.Gson;
import com.daldarix.yaooapatriarch.bean.message.VoteMessageJson;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

/**
 * 班级群投票消息. The content is a VoteMessageJson (title, options, optionsOther, voteID) as JSON text.
 */
@MessageTag(value = "voteMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class VoteMessage extends MessageContent {
    /**
     * Final and set once in the constructor. getVote hands out this same object.
     */
    private final VoteMessageJson vote;

    public VoteMessage(byte[] data) {
        // Decodes with an explicit UTF-8 charset, so the text does not depend on the platform
        // default. Malformed JSON makes Gson throw here.
        vote = new Gson().fromJson(new String(data, StandardCharsets.UTF_8), VoteMessageJson.class);
    }

    @Override
    public byte[] encode() {
        return new Gson().toJson(vote).getBytes(StandardCharsets.UTF_8);
    }

    public VoteMessageJson getVote() {
        return vote;
    }
}
