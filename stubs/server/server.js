// Stand-in replacing the app's search API, suggestions API and socket.io relay, on 127.0.0.1 (search and suggestions answer from catalogue.json).
const http = require('http');
const crypto = require('crypto');
const jwt = require('jsonwebtoken');
const { Server } = require('socket.io');
const catalogue = require('./catalogue.json');

const env = process.env;
const PORT = Number(env.TORRZ_PORT || 8317);
const PATH = '/' + (env.TORRZ_PATH || 'search');
const HMAC_SECRET = env.TORRZ_HMAC_SECRET || 'local-stub-secret';
const JWT_SECRET = env.TORRZ_JWT_SECRET || 'local-jwt-secret';
const SUGGEST_PATH = new URL(env.TORRZ_SUGGESTIONS_URL || 'http://127.0.0.1:8317/suggest').pathname;
const FIELDS = ['name', 'link', 'magnet', 'info', 'size', 'seeders', 'leechers', 'site', 'humanizedInfo'];

const log = (...parts) => console.log(new Date().toISOString(), ...parts);

function send(res, status, type, body) {
    res.writeHead(status, { 'Content-Type': type });
    res.end(body);
}

// The app signs path+timestamp with HMAC-SHA256, Base64s it and URL-encodes it the way java.net.URLEncoder does.
function signatureOk(req) {
    const timestamp = req.headers['x-timestamp'], hash = req.headers['x-hash'];
    if (!/^\d+$/.test(timestamp || '') || typeof hash !== 'string') return false;
    if (Math.abs(Date.now() / 1000 - Number(timestamp)) > 300) return false;
    const digest = crypto.createHmac('sha256', HMAC_SECRET).update(req.url + timestamp).digest('base64');
    const expected = Buffer.from(encodeURIComponent(digest)), given = Buffer.from(hash);
    return expected.length === given.length && crypto.timingSafeEqual(expected, given);
}

// Matching torrents, most seeded first (the app leaves the server's order for the seeders sort).
function search(params) {
    const words = (params.get('q') || '').toLowerCase().split(/\s+/).filter(Boolean);
    const sites = params.getAll('site[]');
    const cat = params.get('cat');
    return catalogue.filter(e =>
        words.every(w => e.name.toLowerCase().includes(w)) &&
        (sites.length === 0 || sites.includes(e.site)) &&
        (!cat || cat === 'all' || e.category === cat || (params.get('inc_wout_cat') === '1' && !e.category)) &&
        !(params.get('exc_adult_res') === '1' && e.adult)
    ).sort((a, b) => b.seeders - a.seeders).map(e => Object.fromEntries(FIELDS.map(f => [f, e[f]])));
}

const escapeXml = s => s.replace(/[<>&"']/g, c => ({ '<': '&lt;', '>': '&gt;', '&': '&amp;', '"': '&quot;', "'": '&apos;' })[c]);

function suggestions(q) {
    const names = [...new Set(catalogue.map(e => e.name.toLowerCase()))].filter(n => n.includes(q.toLowerCase()));
    return '<?xml version="1.0"?><toplevel>' +
        names.map(n => `<CompleteSuggestion><suggestion data="${escapeXml(n)}"/></CompleteSuggestion>`).join('') + '</toplevel>';
}

const server = http.createServer((req, res) => {
    const url = new URL(req.url, 'http://localhost');
    if (req.method === 'GET' && url.pathname === PATH) {
        if (!signatureOk(req)) {
            log('GET', req.url, '401');
            return send(res, 401, 'application/json', JSON.stringify({ error: 'bad signature' }));
        }
        const found = search(url.searchParams);
        log('GET', req.url, '200', found.length, 'results');
        return send(res, 200, 'application/json', JSON.stringify(found));
    }
    if (req.method === 'GET' && url.pathname === SUGGEST_PATH) {
        log('GET', req.url, '200');
        return send(res, 200, 'text/xml', suggestions(url.searchParams.get('q') || ''));
    }
    log(req.method, req.url, '404');
    send(res, 404, 'application/json', JSON.stringify({ error: 'not found' }));
});

const io = new Server(server);

function tokenOk(token) {
    try {
        return typeof token === 'string' && jwt.verify(token, JWT_SECRET, { algorithms: ['HS256'] }).deviceInfo != null;
    } catch (e) {
        return false;
    }
}

// Sockets of one role ('app' or 'web') in the room named by a token.
const members = (token, role) => [...(io.sockets.adapter.rooms.get(token) || [])]
    .map(id => io.sockets.sockets.get(id)).filter(s => s && s.data.role === role);

function releaseApps(token) {
    const apps = members(token, 'app');
    for (const app of apps) {
        app.leave(token);
        app.data.tokens.delete(token);
    }
    return apps;
}

io.on('connection', socket => {
    log('connect', socket.id);
    socket.on('join-room-app', token => {
        const ok = tokenOk(token);
        log('join-room-app', socket.id, ok);
        if (!ok) return socket.emit('join-room-app', { token, status: false, msg: 'invalid token' });
        socket.data.role = 'app';
        socket.data.tokens = socket.data.tokens || new Set();
        socket.data.tokens.add(token);
        socket.join(token);
        socket.emit('join-room-app', { token, status: true });
        members(token, 'web').forEach(web => web.emit('app-joined', { token }));
    });
    socket.on('join-room-web', token => {
        const ok = tokenOk(token);
        log('join-room-web', socket.id, ok);
        if (ok) {
            socket.data.role = 'web';
            socket.data.token = token;
            socket.join(token);
        }
        socket.emit('web-joined', { status: ok });
    });
    socket.on('web-search', data => {
        const token = socket.data.token;
        log('web-search', socket.id, data && data.searchTerm);
        if (socket.data.role === 'web') members(token, 'app').forEach(app => app.emit('web-search-app', { searchTerm: data && data.searchTerm, token }));
    });
    socket.on('get-app-version', () => {
        log('get-app-version', socket.id);
        if (socket.data.role === 'web') members(socket.data.token, 'app').forEach(app => app.emit('send-app-version', { token: socket.data.token }));
    });
    socket.on('android-app-version', data => {
        log('android-app-version', socket.id, data && data.roomId);
        if (socket.data.role === 'app' && data) members(data.roomId, 'web').forEach(web => web.emit('android-app-version', { appVersion: data.appVersion }));
    });
    socket.on('results-app', data => {
        const roomIds = (data && data.roomIds) || [];
        log('results-app', socket.id, roomIds.length, 'rooms', data && data.status);
        if (socket.data.role !== 'app') return;
        for (const token of roomIds) {
            members(token, 'web').forEach(web => web.emit('results-web', { torrents: data.torrents, status: data.status, msg: data.msg }));
        }
    });
    socket.on('disconnect-client-app', token => {
        log('disconnect-client-app', socket.id);
        if (socket.data.role !== 'app') return;
        const apps = new Set([...releaseApps(token), socket]);
        for (const web of members(token, 'web')) {
            web.emit('client-disconnected', { token });
            web.disconnect(true);
        }
        apps.forEach(app => app.emit('web-client-disconnected', { token }));
    });
    socket.on('disconnect', reason => {
        log('disconnect', socket.id, socket.data.role || '-', reason);
        const token = socket.data.token;
        if (socket.data.role === 'web' && members(token, 'web').length === 0) {
            releaseApps(token).forEach(app => app.emit('web-client-disconnected', { token }));
        }
    });
});

process.on('SIGTERM', () => {
    log('SIGTERM');
    process.exit(0);
});
server.listen(PORT, '127.0.0.1', () => console.log('listening ' + PORT));
