package com.quavador.stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.websocketx.BinaryWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolHandler;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for a smart TV, which can't be had here. It announces itself as the app's TV discovery listens for
 * it (a UDP datagram to port 7777 on 127.0.0.1: a 4-byte header, then its name as device and deviceid, productid, host
 * and port in JSON) and takes the app's WebSocket on 127.0.0.1. Messages are a 2-byte type, a 2-byte length (4 bytes for
 * the play command, type 0x0012) and the data; given the user's sign-in code (type 0x0010, JSON with authcode), it checks
 * the code with the cloud, which issued it, signs in as that code's user and answers {"response":"OK"} (else "FAIL"). It keeps every message it gets
 * (the remote's keys among them) in {@link #received}.
 */
public class Tv {

    final CloudServer cloud;
    final String name;
    private final EventLoopGroup group = new NioEventLoopGroup(1);
    private Channel server;
    /** The user the TV signed in as, or null. */
    public volatile String userId;
    /** The messages it got, in order. */
    public final List<byte[]> received = new CopyOnWriteArrayList<>();
    /** The app's link, once it has come. */
    private volatile Channel link;

    public Tv(CloudServer cloud, String name) {
        this.cloud = cloud;
        this.name = name;
    }

    public Tv start() throws InterruptedException {
        server = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class).childHandler(new ChannelInitializer<SocketChannel>() {
            @Override
            protected void initChannel(SocketChannel ch) {
                ch.pipeline().addLast(new HttpServerCodec(), new HttpObjectAggregator(65536), new WebSocketServerProtocolHandler("/"),
                        new SimpleChannelInboundHandler<BinaryWebSocketFrame>() {
                            @Override
                            public void channelActive(ChannelHandlerContext ctx) throws Exception {
                                link = ctx.channel();
                                super.channelActive(ctx);
                            }

                            @Override
                            protected void channelRead0(ChannelHandlerContext ctx, BinaryWebSocketFrame frame) {
                                byte[] b = ByteBufUtil.getBytes(frame.content());
                                received.add(b);
                                if (b.length < 4 || b[0] != 0 || b[1] != 0x10) return; // heartbeats and the rest need no answer
                                JsonObject oauth = new JsonParser().parse(new String(b, 4, b.length - 4, StandardCharsets.UTF_8)).getAsJsonObject();
                                JsonObject issued;
                                synchronized (cloud.store) { issued = CloudServer.find(cloud.arr("authCodes"), "code", CloudServer.str(oauth, "authcode")); }
                                if (issued != null) userId = CloudServer.str(issued, "userId");
                                byte[] answer = ("{\"response\":\"" + (issued != null ? "OK" : "FAIL") + "\"}").getBytes(StandardCharsets.UTF_8);
                                ctx.writeAndFlush(new BinaryWebSocketFrame(Unpooled.buffer().writeBytes(new byte[]{0, 0x10, 0, (byte) answer.length}).writeBytes(answer)));
                            }
                        });
            }
        }).bind("127.0.0.1", 0).sync().channel();
        return this;
    }

    /** Sends the app, on its link, a message of the given type with a 2-byte length. */
    public void send(int type, byte[] data) {
        link.writeAndFlush(new BinaryWebSocketFrame(Unpooled.buffer().writeShort(type).writeShort(data.length).writeBytes(data))).syncUninterruptibly();
    }

    /** Announces itself once, as it does again and again on a network. */
    public void announce() throws IOException {
        int port = ((InetSocketAddress) server.localAddress()).getPort();
        byte[] json = CloudServer.o("device", name, "deviceid", name, "productid", "DS", "host", "127.0.0.1", "port", port).toString().getBytes(StandardCharsets.UTF_8);
        byte[] packet = new byte[4 + json.length];
        System.arraycopy(json, 0, packet, 4, json.length);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(packet, packet.length, InetAddress.getLoopbackAddress(), 7777));
        }
    }

    /** Goes off the network: once it returns, its WebSocket and every link to it are closed. */
    public void stop() {
        server.close();
        group.shutdownGracefully(0, 5, TimeUnit.SECONDS).syncUninterruptibly();
    }
}
