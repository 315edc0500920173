/*
 * Acts as a filter stage that converts between objects of type c and packet objects of type
 * com.igexin.push.e.c.a. In one direction, a copies a command's field i into the packet's b byte
 * and passes its c() value to the packet's a method; for a single command it also copies j and k.
 * In the other direction, c delegates to decodeCommand. decodeCommand picks a class from five
 * known b codes, passes the packet's e field to the new object's a method, and keeps the result
 * only when the packet's f and g fields and the redirect check allow it.
 */
package com.igexin.push.e.a;

import com.igexin.b.a.b.d;
import com.igexin.b.a.b.e;
import com.igexin.push.e.c.c;
import com.igexin.push.e.c.f;
import com.igexin.push.e.c.h;
import com.igexin.push.e.c.k;
import com.igexin.push.e.c.l;
import com.igexin.push.e.c.m;
import com.igexin.push.e.c.o;

import org.json.JSONObject;

public class CommandFilter extends com.igexin.b.a.b.b {
   public CommandFilter(String name, com.igexin.b.a.b.b fb) {
      super(name, true);
      this.a(fb);
   }

   /**
    * Returns true only for a packet whose b is 26, whose m object returns true from a(), and whose
    * e field is a JSON string with action equal to redirect_server. A parse failure or a failed
    * cast is logged and gives false.
    */
   private boolean isRedirect(com.igexin.push.e.c.a conn, c cmd) {
      if(conn.b != 26) {
         return false;
      } else {
         m redirect = (m)cmd;
         if(redirect.a() && redirect.e != null) {
            try {
               JSONObject json = new JSONObject((String)redirect.e);
               if(json.has("action")) {
                  String action = json.getString("action");
                  if(action != null && action.equals("redirect_server")) {
                     return true;
                  }
               }
            } catch (Exception ex) {
               com.igexin.b.a.c.b.a("CommandFilter|" + ex.toString());
            }

            return false;
         } else {
            return false;
         }
      }
   }

   @Override
   public Object a(com.igexin.b.a.b.e ctx, d params, Object in) {
      if(in instanceof c) {
         c command = (c)in;
         com.igexin.push.e.c.a packet = new com.igexin.push.e.c.a();
         packet.b = (byte)command.i;
         packet.a(command.c());
         packet.c = command.j;
         packet.d = command.k;
         return packet;
      } else if(in instanceof c[]) {
         c[] commands = (c[])in;
         com.igexin.push.e.c.a[] packets = new com.igexin.push.e.c.a[commands.length];

         for(int i = 0; i < commands.length; ++i) {
            packets[i] = new com.igexin.push.e.c.a();
            packets[i].b = (byte)commands[i].i;
            packets[i].a(commands[i].c());
         }

         return packets;
      } else {
         // Any other input type, including null, returns null.
         return null;
      }
   }

   public com.igexin.b.a.d.a.e decodeCommand(com.igexin.b.a.b.e ctx, d params, Object in) {
      if(in == null) {
         return null;
      } else if(in instanceof f) {
         return (com.igexin.b.a.d.a.e)in;
      } else {
         com.igexin.push.e.c.a conn = (com.igexin.push.e.c.a)in;
         Object command = null;
         // Any b code other than 5, 9, 26, 37 or 97 leaves command null, and the method then
         // returns null.
         switch(conn.b) {
         case 5:
            command = new k();
            break;
         case 9:
            command = new o();
            break;
         case 26:
            command = new m();
            break;
         case 37:
            command = new l();
            break;
         case 97:
            command = new h();
            break;
         default:
            command = null;
         }

         // When f is 1, the command is kept only if isRedirect holds, so only a redirect with b 26
         // gets through. When f is 7, it is dropped only if g is 32 and it is not a redirect. For
         // example, b 5 with g 32 returns null, while b 5 with g 0 is kept. Any other f returns
         // null.
         if((conn.f == 1 || conn.f == 7) && command != null) {
            ((c)command).a(conn.e);
            if(conn.f == 7) {
               return conn.g == 32 && !this.isRedirect(conn, (c)command)?null:(com.igexin.b.a.d.a.e)command;
            } else {
               return (com.igexin.b.a.d.a.e)(this.isRedirect(conn, (c)command)?command:null);
            }
         } else {
            return null;
         }
      }
   }

   @Override
   public Object c(com.igexin.b.a.b.e ctx, d params, Object obj) {
      return this.decodeCommand(ctx, params, obj);
   }
}
