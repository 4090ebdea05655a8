package com.quavador.dca.entity.user;

public class WeiXinTokenBean {
}
