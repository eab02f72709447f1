package com.jalvavel.app

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity

/**
 * Lists the servers the speed-test page sent. A pick returns result 111 with the name in the
 * "server" extra.
 */
class ServerList : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_server_list)
        val servers = Application.serversArr.orEmpty()
        val list = findViewById<ListView>(R.id.list)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, servers)
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(111, Intent().putExtra("server", servers[position]))
            finish()
        }
    }
}
